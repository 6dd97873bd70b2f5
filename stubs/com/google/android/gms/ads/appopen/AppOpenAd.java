// Stand-in for the Google Mobile Ads SDK (play-services-ads): fills each load with a plain ad.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public abstract class AppOpenAd {
    private final AdActivity.Ad ad;

    AppOpenAd(String adUnitId) {
        ad = new AdActivity.Ad(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        // Any non-empty unit id loads one main-looper turn later, with context and request
        // ignored; the SDK fetches the ad and can fail.
        AdLoadCallback.answer(callback, adUnitId, new AppOpenAd(adUnitId) {});
    }

    public ResponseInfo getResponseInfo() { return null; }
    public FullScreenContentCallback getFullScreenContentCallback() { return ad.callback; }
    public void setFullScreenContentCallback(FullScreenContentCallback callback) { ad.callback = callback; }
    public OnPaidEventListener getOnPaidEventListener() { return ad.paidListener; }
    public void setOnPaidEventListener(OnPaidEventListener listener) { ad.paidListener = listener; }
    public void show(Activity activity) { ad.show(activity, null); }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
