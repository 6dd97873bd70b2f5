// Stand-in for the Google Mobile Ads SDK (play-services-ads): fills each load with a plain ad.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.MuteThisAdListener;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

/**
 * A plain native ad made from its unit id: the id is its headline, with a body and a call to
 * action; no icon or media. Its impression (when a NativeAdView takes it) reports the paid value.
 */
public class NativeAd {
    private final String adUnitId;
    private AdListener adListener;
    private OnPaidEventListener paidListener;
    private boolean impressed;

    public NativeAd(String adUnitId, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
    }

    public String getHeadline() { return adUnitId; }
    public String getBody() { return "Ad of unit " + adUnitId; }
    public String getCallToAction() { return "Install"; }
    public Image getIcon() { return null; }
    public MediaContent getMediaContent() { return null; }
    public ResponseInfo getResponseInfo() { return null; }
    public void setOnPaidEventListener(OnPaidEventListener listener) { this.paidListener = listener; }
    public void setMuteThisAdListener(MuteThisAdListener listener) {}

    public void destroy() {
        adListener = null;
        paidListener = null;
    }

    void recordImpression() {
        if (impressed) return;
        impressed = true;
        if (adListener != null) adListener.onAdImpression();
        if (paidListener != null) paidListener.onPaidEvent(AdValue.of(adUnitId));
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
