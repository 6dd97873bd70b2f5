package ads;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ads.admob.InterstitialAdLoader;
import ads.admob.NativeAdLoader;
import app.core.AdRevenueTracker;
import listener.AdLoadListener;
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * The video maker's ads, the handler behind ads.AdManager: one interstitial (shown between a
 * template and its preview, loaded again after it closes) and one native ad (bound into the template
 * grid's ad slot), each held by its AdMob loader.
 */
public final class VideoMakerAdHandler implements AdHandler {
    public static final VideoMakerAdHandler INSTANCE = new VideoMakerAdHandler();

    public final InterstitialAdLoader interstitial = new InterstitialAdLoader() {
        @Override
        public void trackEvent(String eventName) {
            AdRevenueTracker.reportEvent("插屏广告_" + eventName);
        }

        @Override
        public String getLogTag() {
            return "Interstitial";
        }
    };

    public final NativeAdLoader nativeAd = new NativeAdLoader() {
        @Override
        public void trackEvent(String eventName) {
            AdRevenueTracker.reportEvent("原生广告_" + eventName);
        }

        @Override
        public String getLogTag() {
            return "Native";
        }
    };

    private VideoMakerAdHandler() {
        interstitial.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
        interstitial.setTag("素材插屏");
        interstitial.setLoadListener(new AdLoadListener() {
            @Override
            public void onAdDismissed() {
                interstitial.load();
            }

            @Override
            public void onLoadFailed() {
            }
        });
        nativeAd.setAdUnitId("ca-app-pub-3940256099942544/2247696110");
        nativeAd.setTag("素材原生");
    }

    /** Starts loading both ads. */
    public final void load() {
        interstitial.load();
        nativeAd.load();
    }

    /** Whether an interstitial is ready to show. */
    public final boolean shouldShowAd() {
        return interstitial.hasLoadedAd();
    }

    /**
     * Shows the ready interstitial over the activity; false when none is ready.
     */
    public final boolean showInterstitial(Activity activity) {
        if (!shouldShowAd()) return false;
        interstitial.getInterstitialAd().show(activity);
        return true;
    }

    @Override
    public void show(Activity activity) {
        showInterstitial(activity);
    }

    @Override
    public void hide() {
        nativeAd.destroyAd();
    }

    /** Binds the loaded native ad into the container; without one the container is hidden and a load starts. */
    @Override
    public void showBanner(ViewGroup viewGroup) {
        viewGroup.removeAllViews();
        if (!nativeAd.hasLoadedAd()) {
            viewGroup.setVisibility(View.GONE);
            nativeAd.load();
            return;
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_ad_content, viewGroup, false);
        nativeAd.bindAdView(view);
        viewGroup.addView(view);
        viewGroup.setVisibility(View.VISIBLE);
    }
}
