/*
 * Exposes the addResult and addStatus LiveData for an add operation whose work runs outside this
 * class; it has no methods.
 */
package com.obsavel.videodownload.mvvm.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.obsavel.videodownload.base.BaseViewModel;

public final class SafeAddViewModel extends BaseViewModel {
    public final MutableLiveData addResult = new MutableLiveData();
    public final MutableLiveData addStatus = new MutableLiveData();
}
