// Stand-in for the Google Mobile Ads SDK (play-services-ads): fills each load with a plain ad.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {}
    public void onAdFailedToLoad(LoadAdError error) {}

    /**
     * Every load ends here, posted to the main looper as the SDK answers: a request without a unit
     * id is invalid; any other is filled with [ad].
     */
    public static <AdT> void answer(AdLoadCallback<AdT> callback, String adUnitId, AdT ad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) callback.onAdFailedToLoad(LoadAdError.invalidRequest());
            else callback.onAdLoaded(ad);
        });
    }
}
