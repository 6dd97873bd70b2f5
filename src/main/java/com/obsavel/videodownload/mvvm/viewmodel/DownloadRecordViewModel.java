package com.obsavel.videodownload.mvvm.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.obsavel.videodownload.base.BaseViewModel;

public final class DownloadRecordViewModel extends BaseViewModel {
    /**
     * No initial value, so observers are not called until something is set.
     */
    public final MutableLiveData records = new MutableLiveData();
}
