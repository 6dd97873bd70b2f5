/*
 * Builds the list of download records by merging two sources: the plain files in the download
 * folder and the rows of the file_info table. Each file becomes a VideoFileData first. Each table
 * row then either tags the matching file with its URL and download type or, when no file matches
 * and its type is not 1, adds an entry of its own. The merged list is published through records in
 * a single setValue call.
 */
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
import common.CommonUtils;
import lazyinit.LazyHolder;

public final class DownloadRecordViewModel extends BaseViewModel {
    public final MutableLiveData<List<VideoFileData>> records = new MutableLiveData<>();

    /** The downloads: the files of the download folder, oldest first, then the unfinished ones without a file. */
    public final void getRecords(Context context) {
        // listFiles returns null when the folder can't be read, and the check below then leaves
        // the file part empty; the filter drops subfolders.
        File[] files = LazyHolder.downloadFolder().listFiles(File::isFile);
        List<VideoFileData> list = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files, Comparator.comparingLong(File::lastModified));
            // One formatter serves all files and uses the device locale; date is display text,
            // while lastModified keeps the raw milliseconds.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            for (File file : files) {
                VideoFileData data = new VideoFileData();
                data.name = file.getName();
                data.path = file.getPath();
                data.size = file.length();
                data.lastModified = file.lastModified();
                data.date = format.format(new Date(file.lastModified()));
                data.type = CaptionUtils.getFileType(file.getName());
                // Files start as type 1, and a matching table row below overwrites this.
                data.downloadType = 1;
                list.add(data);
            }
        }
        // Each recorded download gives its file its URL; one that did not finish is listed even without its file.
        for (CommonUtils.FileInfo info : CommonUtils.query("select * from file_info")) {
            VideoFileData data = null;
            for (VideoFileData file : list) {
                // Matching compares exact path strings, and there is no break, so each row scans
                // the whole list and the cost grows as files times rows.
                if (file.path.equals(info.getFile().getPath())) data = file;
            }
            // For example, a row of type 1 whose file was deleted adds nothing, while a row of
            // type 2 with no file adds an entry with no size or date.
            if (data == null && info.getDownloadType() != 1) {
                data = new VideoFileData();
                data.name = info.getFile().getName();
                data.path = info.getFile().getPath();
                data.type = CaptionUtils.getFileType(data.name);
                list.add(data);
            }
            if (data != null) {
                data.downloadUrl = info.getDownloadUrl();
                data.downloadType = info.getDownloadType();
            }
        }
        // setValue must be called on the main thread, so getRecords, which also reads files and
        // queries the database, has to run there.
        records.setValue(list);
    }
}
