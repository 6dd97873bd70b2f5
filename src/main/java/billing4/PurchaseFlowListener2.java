/*
 * Receives the outcome of a purchase flow: purchased, pending with its purchase, cancelled or
 * failed.
 */
package billing4;

import com.android.billingclient.api.Purchase;

public interface PurchaseFlowListener2 {
    void onPurchased(Purchase purchase);

    void onCancelled();

    void onError();

    void onPending(Purchase purchase);
}
