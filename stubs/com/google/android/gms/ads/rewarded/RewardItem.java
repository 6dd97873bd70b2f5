// Stand-in for the Google Mobile Ads SDK (play-services-ads): fills each load with a plain ad.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();
    String getType();

    /** The plain reward of a unit: one, of the unit id as its type. */
    static RewardItem of(String adUnitId) {
        return new RewardItem() {
            @Override public int getAmount() { return 1; }
            @Override public String getType() { return adUnitId; }
        };
    }
}
