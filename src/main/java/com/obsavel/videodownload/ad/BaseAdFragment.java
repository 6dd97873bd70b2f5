/*
 * Fragment base that forwards resume, pause and view destruction to AdLoad, always passing null
 * instead of a specific ad result. The destroy call happens before the superclass tears down the
 * view.
 */
package com.obsavel.videodownload.ad;

import com.sysalor.ad.AdLoad;
import com.obsavel.maincomponent.base.BaseFragment;

import java.util.concurrent.ExecutorService;

import adhelper.AdHelper;

public class BaseAdFragment extends BaseFragment {

    @Override
    public void onResume() {
        super.onResume();
        ExecutorService executor = AdHelper.executor;
        AdLoad.INSTANCE.resume(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        ExecutorService executor = AdHelper.executor;
        AdLoad.INSTANCE.pause(null);
    }

    @Override
    public void onDestroyView() {
        ExecutorService executor = AdHelper.executor;
        AdLoad.INSTANCE.destroy(null);
        super.onDestroyView();
    }
}
