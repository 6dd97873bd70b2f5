/*
 * Implements every PurchaseFlowListener2 callback as an empty body, so a subclass overrides only
 * the outcomes it needs.
 */
package billing4;

import com.android.billingclient.api.Purchase;

public class PurchaseFlowListenerAdapter implements PurchaseFlowListener2 {
    @Override
    public void onPurchased(Purchase purchase) {
    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onPending(Purchase purchase) {

    }
}
