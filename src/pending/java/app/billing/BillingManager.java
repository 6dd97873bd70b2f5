/*
 * Wraps a billing3.BillingManager client in a lazily created singleton and supplies the product
 * list it queries. The constructor builds the client with four pieces: a lambda that returns the
 * skus field, an OrderRecorder for purchase reports, an event listener and a no-op purchase
 * listener. addSkus fills skus, needsPurchase checks the client's prices against it, and
 * initialize binds the client to an activity. The subscribed flag, set through setSubscribed,
 * controls whether the not-supported toast appears.
 */
package app.billing;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import billing4.BillingEventListener;
import billing4.BillingResultListener;
import billing4.PurchaseFlowListener;
import billing4.PurchaseHistoryListener;
import billing4.PurchaseListener;

import runtime.DefaultMarker;

import toast.ToastHelper;

public final class BillingManager {

    public static final Companion Companion = new Companion(null);
    public static BillingManager instance = null;
    public final billing3.BillingManager billingClient;
    /**
     * Read by the not-supported callback; when true, the toast is suppressed.
     */
    public boolean subscribed;
    public ArrayList<String> skus;

    public BillingManager() {
        this.skus = new ArrayList();
        // The lambda returns the skus field itself rather than a copy, so the client sees whatever
        // addSkus has added by the time it asks.
        this.billingClient = new billing3.BillingManager(() -> getSkus(BillingManager.this), new OrderRecorder(), new BillingEventListener() {
            @Override
            public void onNotSupported() {
                // 未设置订阅标志时提示设备不支持该操作

                boolean subscribed = isSubscribed(BillingManager.this);

                // Only unsubscribed users see the toast.
                if (!subscribed) {
                    ToastHelper.INSTANCE.showToast("设备不支持该操作");
                }
            }

            @Override
            public void onSetupStarted() {
                // 暂无实现
            }

            @Override
            public void onSetupFinished() {
                // 暂无实现
            }

            @Override
            public void onDisconnected() {
                // 暂无实现
            }
        }, new NoOpPurchaseListener());


    }


    /**
     * Companion.getInstance calls this with null. The marker is ignored and construction delegates
     * to the no-argument constructor.
     */
    public BillingManager(DefaultMarker defaultMarker) {
        this();
    }

    public static final List getSkus(BillingManager this$0) {
        return this$0.skus;
    }

    public final static boolean isSubscribed(BillingManager this$0) {
        return this$0.subscribed;
    }


    public static final BillingManager getInstance() {
        return instance;
    }

    public static final void setInstance(BillingManager billingManager) {
        instance = billingManager;
    }

    public final void initialize(AppCompatActivity activity) {
        this.billingClient.setLifecycleOwner(activity, activity.getApplicationContext());
    }

    public final void addSkus(List<String> skusDefault) {
        // Appends without clearing or removing duplicates, so calling addSkus twice lists each id
        // twice. Stored slots follow the caller's ids in the order first, second, third, guide,
        // retention, open, and permanentSku is not added.
        this.skus.addAll(skusDefault);

        SkuPreferences skuPreferences = SkuPreferences.INSTANCE;

        // Mask 1 turns the null default into "", so an unset slot fails the length check and is
        // skipped.
        String firstSku = SkuPreferences.getFirstSkuDefault(skuPreferences, null, 1, null);
        if (firstSku.length() > 0) {
            this.skus.add(firstSku);
        }
        String secondSku = SkuPreferences.getSecondSkuDefault(skuPreferences, null, 1, null);
        if (secondSku.length() > 0) {
            this.skus.add(secondSku);
        }
        String thirdSku = SkuPreferences.getThirdSkuDefault(skuPreferences, null, 1, null);
        if (thirdSku.length() > 0) {
            this.skus.add(thirdSku);
        }
        String guideSku = SkuPreferences.getGuideSkuDefault(skuPreferences, null, 1, null);
        if (guideSku.length() > 0) {
            this.skus.add(guideSku);
        }
        String retentionSku = SkuPreferences.getRetentionSkuDefault(skuPreferences, null, 1, null);
        if (retentionSku.length() > 0) {
            this.skus.add(retentionSku);
        }
        String openSku = SkuPreferences.getOpenSkuDefault(skuPreferences, null, 1, null);
        if (openSku.length() > 0) {
            this.skus.add(openSku);
        }

    }

    public final void purchase(AppCompatActivity activity, PurchaseFlowListener purchaseFlowListener) {
        this.billingClient.querySubscriptions(activity, purchaseFlowListener);
    }

    public final boolean isConnected() {
        return this.billingClient.isSkuDetailsEmpty();
    }

    public final boolean needsPurchase() {

        // An empty list counts as needing a purchase.
        if (this.skus.size() == 0) {
            return true;
        }

        Iterator<String> it = this.skus.iterator();
        while (it.hasNext()) {
            String id = it.next();
            billing3.BillingManager billingManager = this.billingClient;

            // Returns true at the first id with no price. false is returned only when every id has
            // one. Example: with skus [a, b], a priced and b not, the loop returns true on b.
            if (billingManager.getSkuPrice(id) == null) {
                return true;
            }

        }

        return false;
    }

    public final void setSkuDetailsListener(PurchaseHistoryListener listener) {

      this.billingClient.launchBillingFlow(listener);
    }

    public final void setPurchaseUpdateListener(PurchaseListener listener) {
        this.billingClient.setPurchaseListener(listener);
    }

    public final void setSubscribed(boolean z, BillingResultListener billingResultListener) {
        // The flag is stored before the listener is handed to the client.
        this.subscribed = z;
        this.billingClient.setReadyListener(billingResultListener);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultMarker defaultMarker) {
            this();
        }

        public final BillingManager getInstance() {
            BillingManager instance = BillingManager.getInstance();
            // Creates and stores the instance on the first call; later calls return the stored
            // one.
            if (instance == null) {
                instance = new BillingManager(null);
                Companion companion = BillingManager.Companion;
                BillingManager.setInstance(instance);
            }
            return instance;
        }
    }
}
