/*
 * Implements BillingCallback with both callbacks empty, for callers that must pass a listener but
 * ignore its events.
 */
package app.billing;

import billing4.BillingCallback;

import purchase.PurchaseData;

public final class NoOpPurchaseListener implements BillingCallback {
    @Override
    public void onConnected() {
        // 暂无实现
    }

    @Override
    public void onProductDetails(PurchaseData purchaseOrder) {
    }
}
