package com.obsavel.videodownload.mvvm.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.obsavel.videodownload.base.BaseViewModel;

public final class DownloadingViewModel extends BaseViewModel {
    /**
     * Starts empty; getValue() returns null until a value is set or posted.
     */
    public final MutableLiveData downloadingTasks = new MutableLiveData();
}
