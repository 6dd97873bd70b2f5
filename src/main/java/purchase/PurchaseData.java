/*
 * Holds the fields of one billing purchase as final values. The second constructor copies them out
 * of a Play Billing Purchase, and the getters only return them.
 */
package purchase;

import com.android.billingclient.api.Purchase;

/**
 * One bought product: its order, product id, time and token.
 */
public final class PurchaseData {
    public final String orderId;
    public final String productId;
    /**
     * This is the purchase time as the billing library reports it, in milliseconds since the
     * epoch.
     */
    public final long purchaseTime;
    public final String purchaseToken;

    public PurchaseData(String orderId, String productId, long purchaseTime, String purchaseToken) {
        this.orderId = orderId;
        this.productId = productId;
        this.purchaseTime = purchaseTime;
        this.purchaseToken = purchaseToken;
    }

    /**
     * The first product of the purchase.
     */
    public PurchaseData(Purchase purchase) {
        // A purchase with no product ids gets "" as productId. With several ids, only the first is
        // kept.
        this(purchase.getOrderId(), purchase.getSkus().isEmpty() ? "" : purchase.getSkus().get(0),
                purchase.getPurchaseTime(), purchase.getPurchaseToken());
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
