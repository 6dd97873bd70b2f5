/*
 * Loads one native ad through the Google Mobile Ads AdLoader and binds it into a layout. load()
 * returns early while the loaded flag is set; otherwise, on the main thread once idle, it builds
 * an AdLoader. That loader's native-ad callback stores the ad, sets the flag and attaches a
 * paid-event listener, and its AdListener handles failure, clicks and impressions. bindAdView
 * fills a NativeAdView from the stored ad. destroyAd releases the ad and clears the flag so the
 * next load() can run. Subclasses supply the log tag and event tracking and may override
 * onAdShown.
 */
package ads.admob;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.AdChoicesView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.zalriren.BaseApplication;

import log.Logger;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

import kotlin.Unit;

public abstract class NativeAdLoader extends BaseAdLoader {

    /**
     * setNativeAd overwrites this directly; destroyAd is the only place here that calls destroy()
     * on it.
     */
    public NativeAd nativeAd;

    public final boolean hasLoadedAd() {
        return isLoaded();
    }

    public final NativeAd getNativeAd() {
        return nativeAd;
    }

    /**
     * Empty hook, called from onAdImpression after the impression event is tracked.
     */
    public void onAdShown() {
    }

    public final void destroyAd() {
        // Reads the field once, so the null check and destroy() act on the same reference.
        NativeAd nativeAd = this.nativeAd;
        if (nativeAd != null) {
            nativeAd.destroy();
            this.nativeAd = null;
        }
        // Runs even when no ad was held, so destroyAd also resets the flag after a failed load.
        setLoaded(false);
    }

    public abstract String getLogTag();

    public final void load() {
        // The flag is set only in the native-ad callback, so this does not filter calls made while
        // a request is pending.
        if (hasLoadedAd()) {
            return;
        }
        trackEvent("开始加载");
        Logger.RenderLog.debug(getLogTag(), getTag() + " 加载广告---" + getAdUnitId() + "---开始");
        logStatus("开始");
        runOnMainThread(() -> {
            AdLoader.Builder builder = new AdLoader.Builder(BaseApplication.companion.getApplication(), getAdUnitId());
            // Captures the outer instance for use inside the native-ad lambda below.
            NativeAdLoader loader = NativeAdLoader.this;
            builder.forNativeAd(nativeAd -> {
                        Logger.RenderLog.debug(loader.getLogTag(), loader.getTag() + " 加载广告---" + loader.getAdUnitId() + "---成功");
                        loader.trackEvent("加载成功");
                        loader.logStatus("成功");
                        loader.setNativeAd(nativeAd);
                        // The ad is stored before the flag is set, and both happen before the
                        // paid-event listener is attached.
                        loader.setLoaded(true);
                        NativeAd loadedAd = loader.getNativeAd();
                        if (loadedAd == null) {
                            return;
                        }
                        NativeAd ad = loader.getNativeAd();
                        String str = null;
                        ResponseInfo responseInfo;
                        // The adapter class name stays null when the ad has no response info;
                        // reportPaidEvent receives it as is.
                        if (ad != null && (responseInfo = ad.getResponseInfo()) != null) {
                            str = responseInfo.getMediationAdapterClassName();
                        }
                        loadedAd.setOnPaidEventListener(loader.createPaidEventListener(str));
                    }
            ).withAdListener(adListenerFor(this)).build().loadAd(buildAdRequest());
            return Unit.INSTANCE;
        });
    }

    public static AdListener adListenerFor(NativeAdLoader loader) {
        return loader.createAdListener();
    }

    public final AdListener createAdListener() {
        return new AdListener() {
            @Override
            public void onAdClicked() {
                NativeAdLoader.this.trackEvent("点击");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Logger.RenderLog.debug(NativeAdLoader.this.getLogTag(), NativeAdLoader.this.getTag() + " 加载广告---" + NativeAdLoader.this.getAdUnitId() + "---失败:" + loadAdError.getMessage());
                NativeAdLoader.this.logStatus("失败");
                // Unlike the interstitial loader, no load listener is notified on failure here.
                NativeAdLoader.this.setLoaded(false);
                NativeAdLoader.this.trackEvent("加载失败");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                NativeAdLoader.this.trackEvent("展示");
                NativeAdLoader.this.onAdShown();
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        };
    }

    public final void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public final void bindAdView(View view) {
        // The view must contain a NativeAdView with id adContainer and each child id below; a
        // missing one gives null and a NullPointerException where it is first used.
        NativeAdView nativeAdView = view.findViewById(R.id.adContainer);
        TextView tvAdTitle = nativeAdView.findViewById(R.id.tv_ad_title);
        TextView tvAdDescription = nativeAdView.findViewById(R.id.tv_ad_description);
        ImageView ivAdIcon = nativeAdView.findViewById(R.id.iv_ad_icon);
        TextView btnInstall = nativeAdView.findViewById(R.id.btn_install);
        AdChoicesView adChoicesView = nativeAdView.findViewById(R.id.ad_choices);
        MediaView mediaView = nativeAdView.findViewById(R.id.iv_big_ad);
        // FIT_CENTER scales the media image to fit wholly inside the view while keeping its aspect
        // ratio.
        mediaView.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
        NativeAd nativeAd = this.nativeAd;
        // With no ad, the text views keep their current text, yet the asset views are still
        // registered and setNativeAd receives null.
        if (nativeAd != null) {
            tvAdTitle.setText(nativeAd.getHeadline());
            tvAdDescription.setText(nativeAd.getBody());
            btnInstall.setText(nativeAd.getCallToAction());
            if (nativeAd.getIcon() != null) {
                NativeAd.Image icon = nativeAd.getIcon();
                // The drawable is set only when an icon exists; otherwise the image view keeps
                // whatever it showed before.
                ivAdIcon.setImageDrawable(icon == null ? null : icon.getDrawable());
            }

        }

        // Registering each asset view lets the SDK link clicks on these views to the ad.
        nativeAdView.setHeadlineView(tvAdTitle);
        nativeAdView.setBodyView(tvAdDescription);
        nativeAdView.setIconView(ivAdIcon);
        nativeAdView.setCallToActionView(btnInstall);
        nativeAdView.setAdChoicesView(adChoicesView);
        nativeAdView.setMediaView(mediaView);
        // Called last, after every asset view has been registered on the container.
        nativeAdView.setNativeAd(this.nativeAd);
    }
}
