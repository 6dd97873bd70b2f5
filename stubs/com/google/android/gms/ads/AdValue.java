// Stand-in for the Google Mobile Ads SDK (play-services-ads): loads no ads.
package com.google.android.gms.ads;

public abstract class AdValue {
    public abstract long getValueMicros();
    public abstract int getPrecisionType();
    public abstract String getCurrencyCode();
}
