/*
 * Publishes a snapshot of the download manager's task list through downloadingTasks each time
 * queryAllTask is called.
 */
package com.obsavel.videodownload.mvvm.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.obsavel.videodownload.base.BaseViewModel;
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity;

import java.util.ArrayList;
import java.util.List;

import downloader.DownloadManager;

public final class DownloadingViewModel extends BaseViewModel {
    public final MutableLiveData<List<TaskEntity>> downloadingTasks = new MutableLiveData<>();

    /** The download manager's tasks, in start order. */
    public final void queryAllTask() {
        // The copy into a new ArrayList gives observers a new instance on each call, and the
        // posted list stays apart from the manager's own list.
        downloadingTasks.setValue(new ArrayList<>(DownloadManager.getEntities()));
    }
}
