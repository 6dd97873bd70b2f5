// Stand-in for the Google Mobile Ads SDK (play-services-ads): fills each load with a plain ad.
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardItem;

public abstract class RewardedInterstitialAd {
    private final AdActivity.Ad ad;

    RewardedInterstitialAd(String adUnitId) {
        ad = new AdActivity.Ad(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedInterstitialAdLoadCallback callback) {
        AdLoadCallback.answer(callback, adUnitId, new RewardedInterstitialAd(adUnitId) {});
    }

    public ResponseInfo getResponseInfo() { return null; }
    public FullScreenContentCallback getFullScreenContentCallback() { return ad.callback; }
    public void setFullScreenContentCallback(FullScreenContentCallback callback) { ad.callback = callback; }
    public OnPaidEventListener getOnPaidEventListener() { return ad.paidListener; }
    public void setOnPaidEventListener(OnPaidEventListener listener) { ad.paidListener = listener; }

    /** The reward (one, of the unit's type) is earned when the ad is watched to its close. */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        ad.show(activity, () -> listener.onUserEarnedReward(RewardItem.of(ad.adUnitId)));
    }
}
