/*
 * Callback for a billing connection and for delivered product details.
 */
package billing4;

import purchase.PurchaseData;

public interface BillingCallback {
    void onConnected();

    void onProductDetails(PurchaseData orders);
}
