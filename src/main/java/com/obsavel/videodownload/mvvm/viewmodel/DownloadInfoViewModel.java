/*
 * Exposes one untyped LiveData, infoLiveData, for other code to fill and observe; the class has no
 * methods.
 */
package com.obsavel.videodownload.mvvm.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.obsavel.videodownload.base.BaseViewModel;

public final class DownloadInfoViewModel extends BaseViewModel {
    public final MutableLiveData infoLiveData = new MutableLiveData();
}
