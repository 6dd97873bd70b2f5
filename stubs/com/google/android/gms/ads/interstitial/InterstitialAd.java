// Stand-in for the Google Mobile Ads SDK (play-services-ads): fills each load with a plain ad.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public abstract class InterstitialAd {
    private final AdActivity.Ad ad;

    InterstitialAd(String adUnitId) {
        ad = new AdActivity.Ad(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        AdLoadCallback.answer(callback, adUnitId, new InterstitialAd(adUnitId) {});
    }

    public ResponseInfo getResponseInfo() { return null; }
    public FullScreenContentCallback getFullScreenContentCallback() { return ad.callback; }
    public void setFullScreenContentCallback(FullScreenContentCallback callback) { ad.callback = callback; }
    public OnPaidEventListener getOnPaidEventListener() { return ad.paidListener; }
    public void setOnPaidEventListener(OnPaidEventListener listener) { ad.paidListener = listener; }
    public void show(Activity activity) { ad.show(activity, null); }
}
