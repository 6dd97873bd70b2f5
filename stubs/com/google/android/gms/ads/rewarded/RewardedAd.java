// Stand-in for the Google Mobile Ads SDK (play-services-ads): fills each load with a plain ad.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

public abstract class RewardedAd {
    private final AdActivity.Ad ad;

    RewardedAd(String adUnitId) {
        ad = new AdActivity.Ad(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        AdLoadCallback.answer(callback, adUnitId, new RewardedAd(adUnitId) {});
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
