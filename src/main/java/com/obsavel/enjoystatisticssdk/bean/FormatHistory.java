/*
 * An immutable record of one past purchase, read field by field when the purchase history is
 * queued as events.
 */
package com.obsavel.enjoystatisticssdk.bean;

/**
 * One purchase of the history that is reported.
 */
public final class FormatHistory {
    public final String productId;
    public final String purchaseToken;
    /**
     * The purchase time, a plain long that goes into the event text unchanged.
     */
    public final long purchaseTime;
    public final String orderId;

    public FormatHistory(String productId, String purchaseToken, long purchaseTime, String orderId) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
        this.orderId = orderId;
    }
}
