// Stand-in for the Google Mobile Ads SDK (play-services-ads): loads no ads.
package com.google.android.gms.ads;

public interface MuteThisAdListener {
    void onAdMuted();
}
