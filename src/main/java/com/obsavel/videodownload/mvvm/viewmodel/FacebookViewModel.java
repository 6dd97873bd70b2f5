/*
 * Holds a single LiveData, videos, that carries a FacebookUrlBean from the code that sets it to
 * its observers.
 */
package com.obsavel.videodownload.mvvm.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.obsavel.maincomponent.pojo.FacebookUrlBean;
import com.obsavel.videodownload.base.BaseViewModel;

public final class FacebookViewModel extends BaseViewModel {
    public final MutableLiveData<FacebookUrlBean> videos = new MutableLiveData<>();
}
