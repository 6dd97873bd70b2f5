/*
 * Receives the outcome of a purchase: the completed Purchase or a cancellation.
 */
package billing4;

import com.android.billingclient.api.Purchase;

public interface PurchaseListener {
    void onPurchased(Purchase purchase);

    void onCancelled();
}
