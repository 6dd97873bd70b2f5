package com.zalriren.beatly.ads.adImpl.admob;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Stand-in for the app-open ad: it follows which screen is in front, where the ad would show on a
 * return to the app; no ad is loaded or shown here.
 */
public final class AdmobOpenAd {
    public static final AdmobOpenAd INSTANCE = new AdmobOpenAd();

    public Activity currentActivity;

    public final Application.ActivityLifecycleCallbacks getAd() {
        return new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity) currentActivity = null;
            }
        };
    }
}
