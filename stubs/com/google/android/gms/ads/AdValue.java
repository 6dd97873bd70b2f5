// Stand-in for the Google Mobile Ads SDK (play-services-ads): fills each load with a plain ad.
package com.google.android.gms.ads;

public abstract class AdValue {
    public abstract long getValueMicros();
    public abstract int getPrecisionType();
    public abstract String getCurrencyCode();

    /** The paid value of a plain ad: one thousand micros (USD, estimated) per character of its unit id. */
    public static AdValue of(String adUnitId) {
        return new AdValue() {
            @Override public long getValueMicros() { return 1000L * adUnitId.length(); }
            @Override public int getPrecisionType() { return 1; }
            @Override public String getCurrencyCode() { return "USD"; }
        };
    }
}
