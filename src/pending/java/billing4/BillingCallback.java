package billing4;

import billing.PurchaseOrder;

/**
 * Callback for billing connection and for the details of one product order.
 */
public interface BillingCallback {
    void onConnected();

    void onProductDetails(PurchaseOrder orders);
}
