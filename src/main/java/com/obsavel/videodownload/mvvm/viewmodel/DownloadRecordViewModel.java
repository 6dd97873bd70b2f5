package com.obsavel.videodownload.mvvm.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.videodownload.base.BaseViewModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import caption.CaptionUtils;
import lazyinit.LazyHolder;

public final class DownloadRecordViewModel extends BaseViewModel {
    /**
     * No initial value, so observers are not called until something is set.
     */
    public final MutableLiveData<List<VideoFileData>> records = new MutableLiveData<>();

    /** The finished downloads: the files of the download folder, oldest first. */
    public final void getRecords(Context context) {
        File[] files = LazyHolder.downloadFolder().listFiles(File::isFile);
        List<VideoFileData> list = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files, Comparator.comparingLong(File::lastModified));
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            for (File file : files) {
                VideoFileData data = new VideoFileData();
                data.name = file.getName();
                data.path = file.getPath();
                data.size = file.length();
                data.lastModified = file.lastModified();
                data.date = format.format(new Date(file.lastModified()));
                data.type = CaptionUtils.getFileType(file.getName());
                data.downloadType = 1;
                list.add(data);
            }
        }
        records.setValue(list);
    }
}
