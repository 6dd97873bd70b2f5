/*
 * Loads and keeps one interstitial ad through the Google Mobile Ads SDK. load() returns early
 * while the loaded flag is set; otherwise it reports the start and, on the main thread once idle,
 * asks the SDK to load with a callback bound to this loader. On success that callback stores the
 * ad, sets the flag and attaches a paid-event listener and a full-screen callback. On load failure
 * it notifies the listener and clears the flag. Dismissal clears the flag and notifies the
 * listener, while a show failure drops the ad and starts a new load at once.
 */
package ads.admob;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.zalriren.BaseApplication;

import listener.AdLoadListener;

import log.Logger;

import kotlin.Unit;

/**
 * Holds at most one interstitial. The loaded flag is set on success and cleared on dismissal,
 * show failure or load failure.
 */
public abstract class InterstitialAdLoader extends BaseAdLoader {

    /**
     * Set only from onAdLoaded and nulled on show failure; dismissal clears the loaded flag but
     * leaves this reference in place.
     */
    public InterstitialAd interstitialAd;

    public final boolean hasLoadedAd() {
        return isLoaded();
    }

    public final InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public abstract String getLogTag();

    public final void load() {
        // The flag turns true only in onAdLoaded, so calls made while a request is still in flight
        // are not stopped by this check.
        if (hasLoadedAd()) {
            return;
        }
        trackEvent("开始加载");
        Logger.RenderLog.debug(getLogTag(), getTag() + " 加载广告---" + getAdUnitId() + "---开始");
        logStatus("开始");
        // The request is built on the caller's thread and captured by the lambda that runs later
        // on the main thread.
        AdRequest adRequest = buildAdRequest();
        runOnMainThread(() -> {
            // Loads with the application context, not an activity, and a callback created fresh
            // for this call.
            InterstitialAd.load(BaseApplication.companion.getApplication(), getAdUnitId(), adRequest, loadCallbackFor(InterstitialAdLoader.this));
            return Unit.INSTANCE;
        });
    }

    public static FullScreenContentCallback fullScreenCallbackFor(InterstitialAdLoader loader) {
        return loader.createFullScreenCallback();
    }

    /**
     * Each call builds a new load callback whose methods act on the given loader.
     */
    public static InterstitialAdLoadCallback loadCallbackFor(InterstitialAdLoader loader) {
        return loader.createLoadCallback();
    }

    public final FullScreenContentCallback createFullScreenCallback() {
        return new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                InterstitialAdLoader.this.trackEvent("点击");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                // Clearing the flag lets the next load() go ahead; the listener then learns the ad
                // was closed.
                InterstitialAdLoader.this.setLoaded(false);
                AdLoadListener loadListener = InterstitialAdLoader.this.getLoadListener();
                if (loadListener != null) {
                    loadListener.onAdDismissed();
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                // The flag must be false before load() below, or load() would return at its guard
                // and no new ad would be requested.
                InterstitialAdLoader.this.setLoaded(false);
                InterstitialAdLoader.this.setInterstitialAd(null);
                InterstitialAdLoader.this.load();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                InterstitialAdLoader.this.trackEvent("展示");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
            }
        };
    }

    public final InterstitialAdLoadCallback createLoadCallback() {
        return new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                Logger.RenderLog.debug(InterstitialAdLoader.this.getLogTag(), InterstitialAdLoader.this.getTag() + " 加载广告---" + InterstitialAdLoader.this.getAdUnitId() + "---成功");
                InterstitialAdLoader.this.trackEvent("加载成功");
                InterstitialAdLoader.this.logStatus("成功");
                // From here on load() returns early until dismissal or a show failure clears the
                // flag.
                InterstitialAdLoader.this.setLoaded(true);
                InterstitialAdLoader.this.setInterstitialAd(interstitialAd);
                InterstitialAd interstitialAd2 = InterstitialAdLoader.this.getInterstitialAd();
                if (interstitialAd2 != null) {
                    InterstitialAd interstitialAd3 = InterstitialAdLoader.this.getInterstitialAd();
                    ResponseInfo responseInfo;
                    // The adapter class name comes from the ad's response info; it is null when
                    // that info is absent and is passed on to reportPaidEvent as is.
                    interstitialAd2.setOnPaidEventListener(InterstitialAdLoader.this.createPaidEventListener((interstitialAd3 == null || (responseInfo = interstitialAd3.getResponseInfo()) == null) ? null : responseInfo.getMediationAdapterClassName()));
                }

                InterstitialAd interstitialAd4 = InterstitialAdLoader.this.getInterstitialAd();
                if (interstitialAd4 != null) {
                    // Each loaded ad gets its own full-screen callback, so dismissal and show
                    // failure act on this loader.
                    interstitialAd4.setFullScreenContentCallback(InterstitialAdLoader.fullScreenCallbackFor(InterstitialAdLoader.this));
                }

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // The listener is told before the flag is cleared; no retry happens here, unlike
                // after a show failure.
                AdLoadListener loadListener = InterstitialAdLoader.this.getLoadListener();
                if (loadListener != null) {
                    loadListener.onLoadFailed();
                }

                InterstitialAdLoader.this.setLoaded(false);
                Logger.RenderLog.debug(InterstitialAdLoader.this.getLogTag(), InterstitialAdLoader.this.getTag() + " 加载广告---" + InterstitialAdLoader.this.getAdUnitId() + "---失败:" + loadAdError.getMessage());
                InterstitialAdLoader.this.logStatus("失败");
                InterstitialAdLoader.this.trackEvent("加载失败");
            }
        };
    }

    public final void setInterstitialAd(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }
}
