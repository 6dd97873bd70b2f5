/*
 * Holds one process-wide Google Play BillingClient behind a lazily created singleton and maps its
 * asynchronous callbacks onto the SDK's callback interfaces. Callers get the instance from
 * Companion.getInstance and then call connect before any query, consume or purchase call; these
 * throw if no client was ever created. A failed setup is retried up to maxRetryCount times before
 * ConnectionCallback.onConnectFailed fires. Every result passes through dispatchResult. SKU
 * details that come back are cached for findSkuDetails, and consumed purchases are reported per
 * SKU to purchaseListener.
 */
package com.obsavel.libenjoypay.wrapper;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import billing.BillingManager;

import billing2.StatisticsPurchaseReporter;
import billing2.PurchaseCallbackBase;
import billing2.PurchaseReportListener;
import billing2.PurchaseResultCallback;
import billing2.ResultCallback;
import billing2.SkuDetailsCallback;
import billing2.SkuDetailsResponseCallback;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.obsavel.libenjoypay.BillingConnectException;

import purchase.PurchaseData;

import java.util.ArrayList;
import java.util.List;


import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.ConsumeParams;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 对BillingClient的包装类
 */
public final class BillingWrapper implements DefaultLifecycleObserver, BillingClientStateListener {
    /**
     * Number of reconnects started by onBillingServiceDisconnected; compared with maxRetryCount
     * both there and in onBillingSetupFinished.
     */
    public int retryCount;
    public final int maxRetryCount = 3;
    /**
     * The callback of the latest connect that found the client not ready; a later such call
     * replaces it.
     */
    public ConnectionCallback connectionCallback;
    public static final Companion Companion = new Companion(null);
    /**
     * volatile, so the unlocked first read in getInstance sees a fully published instance.
     */
    public static volatile BillingWrapper instance;
    /**
     * Static and shared by all callers; connect replaces it when the current client is closed.
     */
    public static BillingClient billingClient;

    private BillingWrapper() {
    }

    /**
     * Used by Companion.getInstance; the marker argument is ignored.
     */
    public BillingWrapper(DefaultConstructorMarker defaultMarker) {
        this();
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultMarker) {
            this();
        }

        /**
         * Double-checked locking: the second check inside the lock stops two threads that both saw
         * null from building two wrappers and two clients. The client is stored before the
         * volatile instance, so any thread that sees the instance also sees a client.
         */
        public final BillingWrapper getInstance(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            BillingWrapper instance2 = BillingWrapper.peekInstance();
            if (instance2 == null) {
                synchronized (this) {
                    instance2 = BillingWrapper.peekInstance();
                    if (instance2 == null) {
                        instance2 = new BillingWrapper(null);
                        BillingWrapper.setBillingClient(BillingWrapper.Companion.createBillingClient(context));
                        BillingWrapper.setInstance(instance2);
                    }
                }
            }
            return instance2;
        }

        public final BillingClient createBillingClient(Context context) {
            // Purchase updates from the client go to BillingManager's listener, not to this
            // wrapper.
            BillingClient build = BillingClient.newBuilder(context).setListener(BillingManager.instance.getPurchasesUpdatedListener()).enablePendingPurchases().build();
            Intrinsics.checkNotNullExpressionValue(build, "newBuilder(context)\n                .setListener(EnjoyBilling.getPurchasesUpdatedListener()) // 绑定订阅更新监听时间\n                .enablePendingPurchases()\n                .build()");
            return build;
        }
    }

    public static final BillingWrapper peekInstance() {
        return instance;
    }

    public static final void setInstance(BillingWrapper instance2) {
        instance = instance2;
    }

    public static final void setBillingClient(BillingClient billingClient2) {
        billingClient = billingClient2;
    }

    // 已查询到的商品详情
    public final List<SkuDetails> skuDetailsList = new ArrayList();

    public PurchaseReportListener purchaseListener = StatisticsPurchaseReporter.INSTANCE;

    /**
     * Code 0 (OK) sends the list, which may be null, to onResult; any other code sends the code
     * and the client's debug message to onError.
     */
    public final <T> void dispatchResult(BillingResult billingResult, List<T> list, ResultCallback<T> resultCallback) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Intrinsics.checkNotNullExpressionValue(debugMessage, "billingResult.debugMessage");
        if (responseCode == 0) {
            resultCallback.onResult(billingResult, list);
        } else {
            resultCallback.onError(responseCode, debugMessage);
        }
    }

    public final void connect(Context context, ConnectionCallback connectionCallback2) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(connectionCallback2, "callback");
        // An already connected client reports success at once and leaves the stored callback
        // unchanged.
        if (isReady()) {
            connectionCallback2.onConnected();
            return;
        }
        this.connectionCallback = connectionCallback2;
        BillingClient aVar = billingClient;
        if (aVar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        } else if (3 == aVar.getConnectionState()) {
            // 已关闭的客户端不能再连接，重新创建
            billingClient = buildBillingClient(context);
        }
        BillingClient aVar2 = billingClient;
        if (aVar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        } else {
            // The wrapper is its own state listener, so the outcome arrives in
            // onBillingSetupFinished or onBillingServiceDisconnected.
            aVar2.startConnection(this);
        }
    }

    public final boolean isReady() {
        BillingClient aVar = billingClient;
        if (aVar != null) {
            return aVar.isReady();
        }
        // Reached only when getInstance never created a client; this throws instead of returning
        // false.
        Intrinsics.throwUninitializedPropertyAccessException("billingClient");
        throw null;
    }

    /**
     * Builds a client set up the same way as Companion.createBillingClient; connect uses it to
     * replace a closed client.
     */
    public final BillingClient buildBillingClient(Context context) {
        BillingClient build = BillingClient.newBuilder(context).setListener(BillingManager.instance.getPurchasesUpdatedListener()).enablePendingPurchases().build();
        Intrinsics.checkNotNullExpressionValue(build, "newBuilder(context)\n            .setListener(EnjoyBilling.getPurchasesUpdatedListener()) // 绑定订阅更新监听时间\n            .enablePendingPurchases()\n            .build()");
        return build;
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Each retry restarts the same client; once retryCount reaches maxRetryCount, nothing more
        // happens here.
        if (this.retryCount < this.maxRetryCount) {
            BillingClient aVar = billingClient;
            if (aVar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                throw null;
            } else {
                this.retryCount++;
                aVar.startConnection(this);
            }
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "p0");
        // Success is judged by the client's connection state (2 is CONNECTED), not by the
        // BillingResult's response code.
        BillingClient aVar = billingClient;
        if (aVar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        } else if (2 == aVar.getConnectionState()) {
            ConnectionCallback connectionCallback2 = this.connectionCallback;
            if (connectionCallback2 != null) {
                connectionCallback2.onConnected();
            }
        } else if (this.retryCount < this.maxRetryCount) {
            // A failed setup is retried like a lost connection; once the retries are used up it is reported.
            onBillingServiceDisconnected();
        } else if (this.retryCount == this.maxRetryCount) {
            // Trace for a connect that never succeeds: setups fail at retryCount 0, 1 and 2, and
            // each failure raises the count through onBillingServiceDisconnected. The fourth
            // failed setup then arrives with retryCount 3 and lands here. The exception carries
            // the client's current state, for example 0 for disconnected.
            ConnectionCallback connectionCallback3 = this.connectionCallback;
            if (connectionCallback3 != null) {
                BillingClient aVar2 = billingClient;
                if (aVar2 != null) {
                    connectionCallback3.onConnectFailed(new BillingConnectException(aVar2.getConnectionState()));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("billingClient");
                    throw null;
                }
            }
        }
    }

    public final void consumePurchase(String purchaseToken, PurchaseCallbackBase callback) {
        Intrinsics.checkNotNullParameter(purchaseToken, "purchaseToken");
        // Consumption is identified by the purchase token alone.
        ConsumeParams build = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
        Intrinsics.checkNotNullExpressionValue(build, "newBuilder()\n            .setPurchaseToken(purchaseToken)\n            .build()");
        BillingClient aVar = billingClient;
        if (aVar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        } else {
            // The token the client passes back is ignored; only the BillingResult is forwarded.
            aVar.consumeAsync(build, (billingResult, token) -> onConsumeResponse(this, callback, billingResult));
        }
    }

    /**
     * Wraps the caller's optional callback. On success the caller is told first and
     * notifyPurchases then reports the list. On error the base class handling runs before the
     * caller's onError.
     */
    public static final void onConsumeResponse(BillingWrapper billingWrapper, PurchaseCallbackBase callback, BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingWrapper, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        billingWrapper.dispatchResult(billingResult, null, new PurchaseCallbackBase() {
            @Override
            public void onResult(BillingResult result, List<Purchase> list) {
                Intrinsics.checkNotNullParameter(result, "result");
                if (callback != null) {
                    callback.onResult(result, list);
                }
                billingWrapper.notifyPurchases(list);
            }

            @Override
            public void onError(int code, String message) {
                Intrinsics.checkNotNullParameter(message, "message");
                super.onError(code, message);
                if (callback != null) {
                    callback.onError(code, message);
                }
            }
        });
    }

    public final void queryPurchases(String skuType, PurchaseResultCallback sdkDetailsResponse) {
        Intrinsics.checkNotNullParameter(skuType, "skuType");
        Intrinsics.checkNotNullParameter(sdkDetailsResponse, "sdkDetailsResponse");
        BillingClient aVar = billingClient;
        if (aVar != null) {
            // The client's purchase list is passed on as it is; unlike SKU details, purchases are
            // not cached.
            aVar.queryPurchasesAsync(skuType, (billingResult, list) -> handlePurchasesResponse(this, sdkDetailsResponse, billingResult, list));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
    }

    public static final void handlePurchasesResponse(BillingWrapper billingWrapper, PurchaseResultCallback purchaseResultCallback, BillingResult billingResult, List list) {
        Intrinsics.checkNotNullParameter(billingWrapper, "this$0");
        Intrinsics.checkNotNullParameter(purchaseResultCallback, "$sdkDetailsResponse");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // A null list from the client throws here, before any callback runs.
        Intrinsics.checkNotNullParameter(list, "mutableList");
        billingWrapper.dispatchResult(billingResult, list, purchaseResultCallback);
    }

    public final void querySkuDetails(List<String> skus, String skuType, SkuDetailsResponseCallback sdkDetailsResponse) {
        Intrinsics.checkNotNullParameter(skus, "skus");
        Intrinsics.checkNotNullParameter(skuType, "skuType");
        Intrinsics.checkNotNullParameter(sdkDetailsResponse, "sdkDetailsResponse");
        // The product type and the SKU ids go into one request.
        SkuDetailsParams build = SkuDetailsParams.newBuilder().setType(skuType).setSkusList(skus).build();
        Intrinsics.checkNotNullExpressionValue(build, "newBuilder()\n            .setType(skuType)\n            .setSkusList(skus)\n            .build()");
        BillingClient aVar = billingClient;
        if (aVar != null) {
            aVar.querySkuDetailsAsync(build, (billingResult, list) -> handleSkuDetailsResponse(this, sdkDetailsResponse, billingResult, list));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
    }

    public static final void handleSkuDetailsResponse(BillingWrapper billingWrapper, SkuDetailsResponseCallback skuDetailsResponseCallback, BillingResult billingResult, List list) {
        Intrinsics.checkNotNullParameter(billingWrapper, "this$0");
        Intrinsics.checkNotNullParameter(skuDetailsResponseCallback, "$sdkDetailsResponse");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        billingWrapper.dispatchResult(billingResult, list, skuDetailsResponseCallback);
        // Caching runs after dispatch and depends only on the list being non-null, not on the
        // response code; repeated queries append more entries.
        if (list != null) {
            billingWrapper.skuDetailsList.addAll(list);
        }
    }

    // 按skuId查找已缓存的商品详情，多个匹配时取最后一个，出错时返回null
    public final SkuDetails findSkuDetails(String skuId) {
        Intrinsics.checkNotNullParameter(skuId, "skuId");
        try {
            // Trace: with cached entries [A, B, A2], where A and A2 share the id, the loop ends
            // holding A2. Null entries never match because their sku stays null and skuId is
            // non-null.
            int size = this.skuDetailsList.size();
            SkuDetails found = null;
            for (int index = 0; index < size; index++) {
                SkuDetails skuDetails = CollectionsKt.getOrNull(this.skuDetailsList, index);
                String sku = null;
                if (skuDetails != null) {
                    sku = skuDetails.getSku();
                }
                if (Intrinsics.areEqual(sku, skuId)) {
                    found = skuDetails;
                }
            }
            return found;
        } catch (Throwable throwable) {
            return null;
        }
    }

    public final void launchBillingFlow(Activity activity, BillingFlowParams params, SkuDetailsCallback onBillingFlow) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(onBillingFlow, "onBillingFlow");
        BillingClient aVar = billingClient;
        if (aVar != null) {
            // The returned result only says whether the flow started; the purchase itself arrives
            // later through BillingManager's listener set on the client.
            BillingResult result = aVar.launchBillingFlow(activity, params);
            Intrinsics.checkNotNullExpressionValue(result, "billingClient.launchBillingFlow(activity, params)");
            // No list is passed, so callers learn only the response code.
            dispatchResult(result, null, onBillingFlow);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("billingClient");
        throw null;
    }

    public final void notifyPurchases(List<Purchase> purchases) {
        // A null list reports nothing.
        if (purchases == null) {
            return;
        }
        // One report per SKU: a purchase with two SKUs gives two PurchaseData objects with the
        // same order id, time and token.
        for (Purchase purchase : purchases) {
            Iterable skus = purchase.getSkus();
            Intrinsics.checkNotNullExpressionValue(skus, "purchase.skus");
            for (String sku : (Iterable<String>) skus) {
                PurchaseReportListener purchaseReportListener = this.purchaseListener;
                // Setting the listener to null turns off reporting without leaving the loop.
                if (purchaseReportListener == null) {
                    continue;
                }
                String orderId = purchase.getOrderId();
                Intrinsics.checkNotNullExpressionValue(orderId, "purchase.orderId");
                Intrinsics.checkNotNullExpressionValue(sku, "sku");
                long time = purchase.getPurchaseTime();
                String purchaseToken = purchase.getPurchaseToken();
                Intrinsics.checkNotNullExpressionValue(purchaseToken, "purchase.purchaseToken");
                purchaseReportListener.onReport(new PurchaseData(orderId, sku, time, purchaseToken));
            }
        }
    }

    /**
     * Given to connect; onConnected may run synchronously inside connect or later from the setup
     * callback.
     */
    public interface ConnectionCallback {
        void onConnected();

        void onConnectFailed(BillingConnectException bcException);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        BillingClient aVar = billingClient;
        if (aVar != null) {
            // Ending the connection puts the shared client in the CLOSED state, so the next
            // connect builds a new client.
            aVar.endConnection();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
    }
}
