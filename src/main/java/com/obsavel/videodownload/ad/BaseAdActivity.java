/*
 * Activity base that ties one ad result to the activity lifecycle. Resume and pause are forwarded
 * to AdLoad after the superclass call. Destroy releases the ad, drops the pending handler and
 * empties the container before the superclass call.
 */
package com.obsavel.videodownload.ad;

import android.view.ViewGroup;

import listener.LoadErrorHandler;

import com.sysalor.ad.AdLoad;
import com.sysalor.ad.adbase.AdResult;
import com.obsavel.maincomponent.base.MostBaseActivity;

import java.util.concurrent.ExecutorService;

import adhelper.AdHelper;

public class BaseAdActivity extends MostBaseActivity {

    /**
     * 广告数据
     */
    public AdResult.SuccessAdResult adResult;

    /**
     * 广告父布局
     */
    public ViewGroup adContainer;

    /**
     * Built at construction with this activity and 9, and cleared in onDestroy.
     */
    public LoadErrorHandler pendingTask = new LoadErrorHandler(this, 9);

    @Override
    public void onDestroy() {
        ExecutorService executor = AdHelper.executor;
        AdLoad.INSTANCE.destroy(adResult);
        pendingTask = null;
        // Views are removed before the reference is dropped, so the container no longer holds the
        // ad views afterwards.
        if (adContainer != null)
            adContainer.removeAllViews();
        adContainer = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        ExecutorService executor = AdHelper.executor;
        AdLoad.INSTANCE.resume(adResult);
    }

    @Override
    public void onPause() {
        super.onPause();
        ExecutorService executor = AdHelper.executor;
        AdLoad.INSTANCE.pause(adResult);
    }
}
