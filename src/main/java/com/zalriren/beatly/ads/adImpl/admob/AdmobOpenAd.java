/*
 * Keeps an app-open ad loaded and shows it when the app comes back from the background. getAd()
 * resets the counters, starts the first load and returns lifecycle callbacks, which must be
 * registered for any show to happen; they count started screens and remember the front one. show()
 * hands the held ad to a screen and clears it, and closing or failing to show calls load() again.
 * Analytics events go through the loader with a fixed prefix.
 */
package com.zalriren.beatly.ads.adImpl.admob;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.zalriren.BaseApplication;

import ads.admob.BaseAdLoader;
import app.core.AdRevenueTracker;
import kotlin.Unit;

/**
 * The app-open ad: it follows which screen is in front, and when the app returns from the
 * background with an ad loaded, shows it over that screen; a new ad is loaded at start and after
 * each one closes.
 */
public final class AdmobOpenAd {
    public static final AdmobOpenAd INSTANCE = new AdmobOpenAd();

    public Activity currentActivity;
    public AppOpenAd appOpenAd;
    /**
     * Screens between onStart and onStop; 0 means none is visible.
     */
    private int startedCount;
    /**
     * Set when the last screen stops for a reason other than a configuration change.
     */
    private boolean inBackground;

    public final BaseAdLoader loader = new BaseAdLoader() {
        @Override
        public void trackEvent(String eventName) {
            AdRevenueTracker.reportEvent("开屏广告_" + eventName);
        }
    };

    private AdmobOpenAd() {
        loader.setAdUnitId("ca-app-pub-3940256099942544/9257395921");
        loader.setTag("开屏");
    }

    /** Loads an open ad unless one is held. */
    public final void load() {
        // A failed load leaves the flag false, so a later call tries again.
        if (loader.isLoaded()) return;
        loader.trackEvent("开始加载");
        // AppOpenAd.load is started on the main thread, with the application as its context.
        loader.runOnMainThread(() -> {
            AppOpenAd.load(BaseApplication.companion.getApplication(), loader.getAdUnitId(), loader.buildAdRequest(),
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            appOpenAd = ad;
                            loader.setLoaded(true);
                            ad.setOnPaidEventListener(loader.createPaidEventListener(null));
                            loader.trackEvent("加载成功");
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError error) {
                            loader.trackEvent("加载失败");
                        }
                    });
            return Unit.INSTANCE;
        });
    }

    /** Shows the held ad over the activity; the next one loads when it closes. */
    public final void show(Activity activity) {
        AppOpenAd ad = appOpenAd;
        if (ad == null) return;
        // Cleared before showing so the same ad cannot be shown twice, and the flag is reset so
        // the load() after dismissal is not skipped.
        appOpenAd = null;
        loader.setLoaded(false);
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdImpression() {
                loader.trackEvent("展示");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                load();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                load();
            }
        });
        ad.show(activity);
    }

    public final Application.ActivityLifecycleCallbacks getAd() {
        startedCount = 0;
        inBackground = false;
        load();
        return new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            // Example: Home is pressed from one screen, and its stop takes the count from 1 to 0
            // and sets inBackground; on return, the start sees 0 and shows the ad. The ad's own
            // AdActivity is excluded so its start does not trigger another show.
            @Override
            public void onActivityStarted(Activity activity) {
                currentActivity = activity;
                // A return from the background: every screen had stopped before this one started.
                if (startedCount++ == 0 && inBackground && !(activity instanceof AdActivity)) show(activity);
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
                // A rotation stops and restarts the screen with isChangingConfigurations true, so
                // the count touches 0 without marking the app as backgrounded, and no ad appears.
                if (--startedCount == 0) inBackground = !activity.isChangingConfigurations();
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only the front screen's reference is dropped, so it is not held after
                // destruction.
                if (currentActivity == activity) currentActivity = null;
            }
        };
    }
}
