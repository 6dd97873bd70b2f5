/*
 * ViewModel that starts an ad load as a LoadAdTask given the context and this ViewModel. init and
 * loadAd share one path, and neither LiveData field is written here.
 */
package com.obsavel.videodownload.ads.util;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import adload.LoadAdTask;

import coroutine.CoroutineLauncher;

/**
 * Ad 相关的 ViewModel
 */

public final class AdViewModel extends ViewModel {

    public final MutableLiveData liveAd = new MutableLiveData<>();

    public final MutableLiveData<Object> continueLoginLiveEvent = new MutableLiveData<>();

    public final void init(Activity activity) {
        loadAd(activity);
    }

    /**
     * 加载广告
     */
    public final void loadAd(Context context) {
        // A null context ends the call without launching anything.
        if (context == null) {
            return;
        }
        CoroutineLauncher.launch(this, new LoadAdTask(context, this, null));
    }

}
