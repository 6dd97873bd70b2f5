// Stand-in for the Google Mobile Ads SDK (play-services-ads): fills each load with a plain ad.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
