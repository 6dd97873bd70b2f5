/*
 * Connects a BillingClientLifecycle to app callbacks. setLifecycleOwner registers the billing
 * lifecycle with an owner's Lifecycle and observes its readiness, purchase, history,
 * purchase-update and result events, sending each to one of the static on... handlers near the
 * end. Those handlers turn billing library Purchase objects into PurchaseOrder values and pass
 * them to the listeners given to the constructor, and to the ready and purchase listeners that can
 * be set later. querySkuDetails observes a details event and then starts the query; the results
 * are cached in skuDetailsMap for getSkuDetails and getSkuPrice. setLifecycleOwner is the only
 * place billingClientLifecycle is assigned, so several calls here do nothing until it has run with
 * a non-null owner.
 */
package billing3;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;
import com.obsavel.videoeditor.billing.BillingClientLifecycle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlinsupport.KotlinUtils;

import billing4.BaseRenderer;
import billing4.BillingCallback;
import billing4.BillingEventListener;
import billing4.BillingResultListener;
import billing4.ProductListCallback;
import billing4.PurchaseCallback;
import billing4.PurchaseFlowListener;
import billing4.PurchaseFlowListener2;
import billing4.PurchaseHistoryListener;
import billing4.PurchaseListener;
import billingdata.PurchaseHistory;
import billingdata.PurchaseOrder;
import billingdata.Resource;
import billingdata.ResultCode;

public final class BillingManager {
    /**
     * Source of the SKU id list that querySkuDetails sends for both "subs" and "inapp" queries; it
     * is the only constructor argument checked for null.
     */
    public final BaseRenderer skuIdProvider;
    /**
     * Receives the result codes from billingResultEvent through onBillingError; it may be null, in
     * which case those events are dropped.
     */
    public final BillingEventListener resultListener;
    /**
     * Receives onPurchaseUpdated with a PurchaseOrder, or onPurchaseFailed, from
     * onPurchaseUpdated; null is allowed and is checked before each use.
     */
    public final BillingCallback purchaseUpdateListener;
    /**
     * Receives the converted purchase history list from handlePurchaseHistory and each single
     * updated purchase from onPurchaseUpdated; null is allowed.
     */
    public final ProductListCallback historyListener;
    /**
     * Told about purchases that need no acknowledgement and about missing purchases; it is read
     * again on every event, so replacing it takes effect for the next event.
     */
    public PurchaseListener purchaseListener;
    /**
     * Owner whose Lifecycle currently holds billingClientLifecycle and whose lifetime limits every
     * observer added in setLifecycleOwner.
     */
    public LifecycleOwner lifecycleOwner;
    /**
     * Created once, on the first non-null owner, and then reused when the owner changes, so all
     * owners share one instance.
     */
    public BillingClientLifecycle billingClientLifecycle;
    public static final Companion Companion = new Companion();

    /**
     * The other three listeners may be null; every handler that uses them checks for null first.
     */
    public BillingManager(BaseRenderer mPurchaseSkuIdListener, ProductListCallback historyListener, BillingEventListener resultListener, BillingCallback purchaseUpdateListener) {
        KotlinUtils.checkParameterNotNull(mPurchaseSkuIdListener, "mPurchaseSkuIdListener");
        skuIdProvider = mPurchaseSkuIdListener;
        this.historyListener = historyListener;
        this.resultListener = resultListener;
        this.purchaseUpdateListener = purchaseUpdateListener;
    }


    /**
     * Null until the first storeSkuDetails call. It is keyed by sku and shared by "subs" and
     * "inapp" results, so a later result for the same sku replaces the earlier one.
     */
    public Map<String, SkuDetails> skuDetailsMap;
    /**
     * Told by onReadyChanged whether billing is ready; an event that arrives while this is null is
     * consumed and lost.
     */
    public BillingResultListener readyListener;

    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner, Context context) {
        // Passing the current owner again does nothing, so the six observers below are never added
        // twice for one owner.
        if (BillingManager.this.lifecycleOwner != lifecycleOwner) {
            if (BillingManager.this.lifecycleOwner != null) {
                LifecycleOwner lifecycleOwner2 = BillingManager.this.lifecycleOwner;
                if (lifecycleOwner2 == null) {
                    KotlinUtils.throwNpe();
                }
                // The billing lifecycle is passed to the old owner's Lifecycle through c before
                // the field is overwritten, because the old owner cannot be reached afterwards.
                BillingManager.this.lifecycleOwner.getLifecycle().c(billingClientLifecycle);
            }
            BillingManager.this.lifecycleOwner = lifecycleOwner;
            if (BillingManager.this.lifecycleOwner != null) {
                // getInstance is called only when no instance exists yet, so switching owners
                // keeps the same billing lifecycle and its event objects.
                if (billingClientLifecycle == null) {
                    billingClientLifecycle = BillingClientLifecycle.getInstance(context);
                }
                if (BillingManager.this.lifecycleOwner == null) {
                    KotlinUtils.throwNpe();
                }
                BillingManager.this.lifecycleOwner.getLifecycle().a(billingClientLifecycle);
            }
            // The six events below are observed with the new owner, so LiveData stops delivering
            // to them once that owner's Lifecycle is destroyed.
            BillingClientLifecycle billingClientLifecycle = BillingManager.this.billingClientLifecycle;
            if (billingClientLifecycle == null) {
                KotlinUtils.throwNpe();
            }
            SingleLiveEvent singleLiveEvent = billingClientLifecycle.readyEvent;
            if (BillingManager.this.lifecycleOwner == null) {
                KotlinUtils.throwNpe();
            }
            BillingManager billingManager = BillingManager.this;

            // readyEvent is a SingleLiveEvent: each value set on it reaches only the first
            // observer wrapper that clears its pending flag, even when several observers are
            // active.
            singleLiveEvent.observe(BillingManager.this.lifecycleOwner, (Observer<Boolean>) ready -> onReadyChanged(billingManager, ready));
            BillingClientLifecycle billingClientLifecycle2 = BillingManager.this.billingClientLifecycle;
            if (billingClientLifecycle2 == null) {
                KotlinUtils.throwNpe();
            }
            singleLiveEvent =  billingClientLifecycle2.subscriptionPurchasesEvent;
            if (BillingManager.this.lifecycleOwner == null) {
                KotlinUtils.throwNpe();
            }

            // A subscription purchase list goes to onSubscriptionPurchases, which either
            // acknowledges and reports purchases or calls handleNoSubscription.
            singleLiveEvent.observe(BillingManager.this.lifecycleOwner, (Observer<Resource>) resource -> onSubscriptionPurchases(billingManager, resource));


            BillingClientLifecycle billingClientLifecycle3 = BillingManager.this.billingClientLifecycle;
            if (billingClientLifecycle3 == null) {
                KotlinUtils.throwNpe();
            }
            singleLiveEvent = billingClientLifecycle3.inAppPurchasesEvent;
            if (BillingManager.this.lifecycleOwner == null) {
                KotlinUtils.throwNpe();
            }

            // An in-app purchase list goes to onInAppPurchases, which uses the same flow as
            // subscriptions but reports failure as onNoPurchase.
            singleLiveEvent.observe(BillingManager.this.lifecycleOwner, (Observer<Resource>) resource -> onInAppPurchases(billingManager, resource));

            BillingClientLifecycle billingClientLifecycle4 = BillingManager.this.billingClientLifecycle;
            if (billingClientLifecycle4 == null) {
                KotlinUtils.throwNpe();
            }
            singleLiveEvent = billingClientLifecycle4.purchaseHistoryEvent;
            if (BillingManager.this.lifecycleOwner == null) {
                KotlinUtils.throwNpe();
            }

            // A purchase history result goes to onPurchaseHistoryResult; failed results are
            // ignored there.
            singleLiveEvent.observe(BillingManager.this.lifecycleOwner, (Observer<Resource>) resource -> onPurchaseHistoryResult(billingManager, resource));


            BillingClientLifecycle billingClientLifecycle5 = BillingManager.this.billingClientLifecycle;
            if (billingClientLifecycle5 == null) {
                KotlinUtils.throwNpe();
            }
            singleLiveEvent = billingClientLifecycle5.purchaseUpdatedEvent;
            if (BillingManager.this.lifecycleOwner == null) {
                KotlinUtils.throwNpe();
            }

            // A single purchase from the purchase flow goes to onPurchaseUpdated, which reports it
            // to both purchaseUpdateListener and historyListener.
            singleLiveEvent.observe(BillingManager.this.lifecycleOwner, (Observer<Resource>) resource -> onPurchaseUpdated(billingManager, resource));

            BillingClientLifecycle billingClientLifecycle6 = BillingManager.this.billingClientLifecycle;
            if (billingClientLifecycle6 == null) {
                KotlinUtils.throwNpe();
            }
            singleLiveEvent = billingClientLifecycle6.billingResultEvent;
            if (BillingManager.this.lifecycleOwner == null) {
                KotlinUtils.throwNpe();
            }
            // Result codes go to onBillingError, which maps them onto the four resultListener
            // callbacks.
            singleLiveEvent.observe(BillingManager.this.lifecycleOwner, (Observer<ResultCode>) result -> onBillingError(billingManager, result));
        }
    }

    /**
     * The lifecycleOwner parameter hides the field, so this observer is bound to the caller's
     * owner and not to the one given to setLifecycleOwner. A new observer is added on every call.
     * Any SKU_TYPE other than "subs" or "inapp" adds no observer, but the query is still sent, so
     * its result reaches no listener from this call.
     */
    public final void querySkuDetails(LifecycleOwner lifecycleOwner, final String SKU_TYPE, final PurchaseFlowListener listener) {
        KotlinUtils.checkParameterNotNull(SKU_TYPE, "SKU_TYPE");
        if (this.billingClientLifecycle != null) {
            // The same id list is sent for either type; the billing side decides which ids belong
            // to which type.
            List skuids = skuIdProvider.getSkuIds();
            Log.i("GooglePlayBilling", SKU_TYPE + " skuids.size:" + skuids.size());
            if (KotlinUtils.areEqual(SKU_TYPE,"subs")) {
                BillingClientLifecycle billingClientLifecycle = BillingManager.this.billingClientLifecycle;
                if (billingClientLifecycle == null) {
                    KotlinUtils.throwNpe();
                }
                SingleLiveEvent singleLiveEvent = billingClientLifecycle.subsSkuDetailsEvent;
                if (lifecycleOwner == null) {
                    KotlinUtils.throwNpe();
                }
                BillingManager manager =  this;

                // The observer is in place before the query below starts, so the result event has
                // a receiver when it is set.
                singleLiveEvent.observe(lifecycleOwner, (Observer<Resource>) resource -> onSubsQueryResult(manager, SKU_TYPE, listener, resource));
            } else if (KotlinUtils.areEqual(SKU_TYPE,"inapp")) {
                BillingClientLifecycle  billingClientLifecycle = BillingManager.this.billingClientLifecycle;
                if (billingClientLifecycle == null) {
                    KotlinUtils.throwNpe();
                }
                SingleLiveEvent singleLiveEvent = billingClientLifecycle.inAppSkuDetailsEvent;
                if (lifecycleOwner == null) {
                    KotlinUtils.throwNpe();
                }
                BillingManager manager =  this;

                singleLiveEvent.observe(lifecycleOwner, (Observer<Resource>) resource -> onInAppQueryResult(manager, SKU_TYPE, listener, resource));
            }
            if (billingClientLifecycle == null) {
                KotlinUtils.throwNpe();
            }
            // This uses the field, not the parameter; it is non-null here because of the check at
            // the top of the method.
            billingClientLifecycle.querySkuDetails(skuids, false, SKU_TYPE);
        }
    }

    /**
     * Merges the query result into skuDetailsMap and always calls listener.onSkuDetailsLoaded,
     * even when resource.data is null, so the listener must check the map itself. For example, a
     * "subs" query returning skus a and b, followed by an "inapp" query returning c, leaves three
     * entries.
     */
    public final void storeSkuDetails(String SKU_TYPE, PurchaseFlowListener listener, Resource<List<SkuDetails>> resource) {
        if (skuDetailsMap == null) {
            // The map is created even when data is null, which makes isSkuDetailsEmpty return
            // false from then on.
            skuDetailsMap = new HashMap();
        }
        if (resource.data != null) {
            Log.i("GooglePlayBilling", SKU_TYPE + " skuDetails.size:" + resource.data.size());

            for (SkuDetails skuDetails : (List<SkuDetails>) resource.data) {
                if (skuDetailsMap == null) {
                    KotlinUtils.throwNpe();
                }
                String sku =  skuDetails.getSku();
                KotlinUtils.checkExpressionNotNull(sku, "skuDetails.sku");
                skuDetailsMap.put(sku, skuDetails);
                Log.i("GooglePlayBilling", SKU_TYPE + " " + skuDetails.getSku() + " " + skuDetails);
            }
        }
        if (listener != null) {
            listener.onSkuDetailsLoaded();
        }
    }


    /**
     * Only the subscription type has a shortcut; in-app details must be requested through
     * querySkuDetails with "inapp".
     */
    public final void querySubscriptions(LifecycleOwner lifecycleOwner, PurchaseFlowListener listener) {
        querySkuDetails(lifecycleOwner, "subs", listener);
    }

    /**
     * The listener is stored even before setLifecycleOwner has run; queryPurchases is only called
     * once a billing lifecycle exists.
     */
    public final void setPurchaseListener(PurchaseListener purchaseListener) {
        this.purchaseListener = purchaseListener;
        if (billingClientLifecycle != null) {
            BillingClientLifecycle billingClientLifecycle2 = this.billingClientLifecycle;
            if (billingClientLifecycle2 == null) {
                KotlinUtils.throwNpe();
            }
            billingClientLifecycle2.queryPurchases();
        }
    }

    /**
     * Sorts each purchase into one of three outcomes: a null purchase, or one whose c() is not 1,
     * triggers onError; when c() is 1 and h() is true, onPurchased is called; when h() is false,
     * acknowledgePurchase is called and no callback fires. A null or empty list produces one
     * onError. For example, [p1 with c()=1 and h() true, p2 with c()=2] gives onPurchased(p1) and
     * then onError.
     */
    public final void acknowledgePurchases(List<? extends Purchase> purchases, PurchaseFlowListener2 listener) {
        if (purchases != null && purchases.size() > 0) {
            for (Purchase purchase : purchases) {
                if (purchase != null && purchase.c() == 1) {
                    if (purchase.h()) {
                        if (listener != null) {
                            listener.onPurchased(purchase);
                        }
                    } else if (billingClientLifecycle != null) {
                        BillingClientLifecycle billingClientLifecycle2 = this.billingClientLifecycle;
                        if (billingClientLifecycle2 == null) {
                            KotlinUtils.throwNpe();
                        }
                        // Acknowledgement is skipped silently when no billing lifecycle exists,
                        // and the listener hears nothing about this purchase.
                        billingClientLifecycle2.acknowledgePurchase(purchase, true);
                    }
                } else if (listener != null) {
                    listener.onError();
                }
            }
        } else if (listener != null) {
            listener.onError();
        }
    }

    /**
     * Same per-purchase decision as acknowledgePurchases, but it reports through onPending and
     * onCancelled. onCancelled can therefore fire once for each non-matching purchase, and once
     * more when the list is null or empty.
     */
    public final void checkSubscribed(List<? extends Purchase> purchases, PurchaseFlowListener2 listener) {
        Log.i("GooglePlayBilling", "checkSubscribed");
        if (purchases != null && purchases.size() > 0) {
            for (Purchase purchase : purchases) {
                Log.e("GooglePlayBilling", KotlinUtils.concat("check:", purchase));
                if (purchase != null && purchase.c() == 1) {
                    if (purchase.h()) {
                        if (listener != null) {
                            // In onSubscriptionPurchases this onPending is forwarded to
                            // purchaseListener.onPurchased.
                            listener.onPending(purchase);
                        }
                    } else if (billingClientLifecycle != null) {
                        BillingClientLifecycle billingClientLifecycle2 = this.billingClientLifecycle;
                        if (billingClientLifecycle2 == null) {
                            KotlinUtils.throwNpe();
                        }
                        billingClientLifecycle2.acknowledgePurchase(purchase, true);
                    }
                } else if (listener != null) {
                    listener.onCancelled();
                }
            }
        } else if (listener != null) {
            listener.onCancelled();
        }
    }

    /**
     * Passes the converted orders to the billing lifecycle; without one they are dropped.
     */
    public final void updateInAppPurchases(List<? extends PurchaseOrder> purchases) {
        if (billingClientLifecycle != null) {
            BillingClientLifecycle billingClientLifecycle = BillingManager.this.billingClientLifecycle;
            if (billingClientLifecycle == null) {
                KotlinUtils.throwNpe();
            }
            billingClientLifecycle.updateInAppPurchaseOrders(purchases);
        }
    }

    /**
     * Counterpart of updateInAppPurchases for subscription orders; it also drops them when no
     * billing lifecycle exists.
     */
    public final void updateSubscriptionPurchases(List<? extends PurchaseOrder> purchases) {
        if (billingClientLifecycle != null) {
            BillingClientLifecycle billingClientLifecycle = BillingManager.this.billingClientLifecycle;
            if (billingClientLifecycle == null) {
                KotlinUtils.throwNpe();
            }
            billingClientLifecycle.updateSubscriptionPurchaseOrders(purchases);
        }
    }

    /**
     * Joins history records with known orders to fill in order ids. Null or empty records return
     * early and historyListener is not called. For example, orders [{token T1, orderId O1}] with
     * records whose c() values are T1 and T2 produce two PurchaseOrders with orderIds O1 and null.
     */
    public final void handlePurchaseHistory(PurchaseHistory purchaseHistory) {
        if (purchaseHistory.records != null && !purchaseHistory.records.isEmpty()) {
            // Maps purchaseToken to orderId; if two orders share a token, the later orderId wins.
            HashMap<String, String> purchaseOrderMap = new HashMap();
            List listOrder =  purchaseHistory.orders;
            if (listOrder != null) {
                Iterator purchaseIterator = listOrder.iterator();
                while (purchaseIterator.hasNext()) {
                    PurchaseOrder purchase = (PurchaseOrder) purchaseIterator.next();
                    Log.e("GooglePlayBilling", KotlinUtils.concat("PurchaseOrder::", purchase));
                    String str =  purchase.purchaseToken;
                    KotlinUtils.checkExpressionNotNull(str, "purchase.purchaseToken");
                    String str2 =  purchase.orderId;
                    KotlinUtils.checkExpressionNotNull(str2, "purchase.orderId");
                    purchaseOrderMap.put(str,str2);
                }
            }
            // There is one output entry per record, in record order; orders that match no record
            // are not included.
            List<PurchaseOrder> orderList = new ArrayList(purchaseHistory.records.size());
            String orderId = null;
            List list2 = purchaseHistory.records;
            for (Object billingRecord : list2) {
                Log.e("GooglePlayBilling", KotlinUtils.concat("record::", billingRecord));
                // Reset on every record so an unmatched record gets null instead of the previous
                // record's orderId.
                orderId = null;
                if (purchaseOrderMap.containsKey(((PurchaseHistoryRecord) billingRecord).c())) {
                    orderId = purchaseOrderMap.get(((PurchaseHistoryRecord) billingRecord).c());
                }
                // The first element of e(), then c(), b() and the looked-up orderId, are passed in
                // that order to PurchaseOrder's constructor.
                orderList.add(new PurchaseOrder(((PurchaseHistoryRecord)billingRecord).e().get(0),
                        ((PurchaseHistoryRecord)billingRecord).c(), ((PurchaseHistoryRecord)billingRecord).b(), orderId));
            }
            if (historyListener != null){
                // extra from the history is passed along unchanged with the list.
                historyListener.onPurchaseHistory(orderList, purchaseHistory.extra);
            }
        }
    }

    /**
     * Delegates the purchase flow to the billing lifecycle; without one, the listener is never
     * called.
     */
    public final void launchBillingFlow(PurchaseHistoryListener listener) {
        if (billingClientLifecycle != null) {
            BillingClientLifecycle billingClientLifecycle = BillingManager.this.billingClientLifecycle;
            if (billingClientLifecycle == null) {
                KotlinUtils.throwNpe();
            }
            billingClientLifecycle.launchBillingFlow(listener);
        }
    }

    /**
     * Returns null before any details have been stored and for any sku not in the map.
     */
    public final SkuDetails getSkuDetails(String skuid) {
        KotlinUtils.checkParameterNotNull(skuid, "skuid");
        if (skuDetailsMap == null) {
            return null;
        }
        return skuDetailsMap.containsKey(skuid) ? skuDetailsMap.get(skuid) : null;
    }

    public final String getSkuPrice(String skuid) {
        KotlinUtils.checkParameterNotNull(skuid, "skuid");
        SkuDetails skuDetails = getSkuDetails(skuid);
        // The price string is whatever b() of the cached SkuDetails returns, or null when the sku
        // is unknown.
        return skuDetails == null ? null : skuDetails.b();
    }

    /**
     * True only while the map has never been created; after a query that returns no details the
     * map exists but is empty, and this returns false.
     */
    public final boolean isSkuDetailsEmpty() {
        return skuDetailsMap == null;
    }

    public final void setReadyListener(BillingResultListener readyListener) {
        this.readyListener = readyListener;
    }

    /**
     * Identical to onInAppQueryResult; both just store the result and notify the listener.
     */
    public static final void onSubsQueryResult(BillingManager billingManager, String SKU_TYPE, PurchaseFlowListener listener, Resource resource) {
        KotlinUtils.checkParameterNotNull(billingManager, "this$0");
        KotlinUtils.checkParameterNotNull(SKU_TYPE, "$SKU_TYPE");
        KotlinUtils.checkParameterNotNull(resource, "event");
        billingManager.storeSkuDetails(SKU_TYPE, listener, resource);
    }

    public static final void onInAppQueryResult(BillingManager billingManager, String SKU_TYPE, PurchaseFlowListener listener, Resource resource) {
        KotlinUtils.checkParameterNotNull(billingManager, "this$0");
        KotlinUtils.checkParameterNotNull(SKU_TYPE, "$SKU_TYPE");
        KotlinUtils.checkParameterNotNull(resource, "event");
        billingManager.storeSkuDetails(SKU_TYPE, listener, resource);
    }

    /**
     * Reports readiness only when a readyListener is set; the SingleLiveEvent wrapper has already
     * cleared pending, so a listener set later will not get this value.
     */
    public static final void onReadyChanged(BillingManager this$0, Boolean ready) {
        KotlinUtils.checkParameterNotNull(this$0, "this$0");
        if (this$0.readyListener != null) {
            KotlinUtils.checkExpressionNotNull(ready, "ready");
            if (ready) {
                BillingResultListener billingResultListener = this$0.readyListener;
                if (billingResultListener == null) {
                    KotlinUtils.throwNpe();
                }
                billingResultListener.onReady();
            } else {
                BillingResultListener billingResultListener2 = this$0.readyListener;
                if (billingResultListener2 == null) {
                    KotlinUtils.throwNpe();
                }
                billingResultListener2.onNotReady();
            }
        }
    }

    /**
     * On success, checkSubscribed reports or acknowledges each purchase first, and then every
     * purchase, whatever its c() value, is converted and sent to updateSubscriptionPurchases. A
     * failed result only calls handleNoSubscription.
     */
    public static final void onSubscriptionPurchases(final BillingManager this$0, Resource event) {
        KotlinUtils.checkParameterNotNull(this$0, "this$0");
        if (event.success) {

            this$0.checkSubscribed((List)event.data, new PurchaseCallback() {

                @Override
                public void onCancelled() {
                    // Reached once for each purchase that checkSubscribed rejects, so
                    // handleNoSubscription can run several times for one event.
                    if (this$0.billingClientLifecycle != null) {
                        BillingClientLifecycle billingClientLifecycle2 = this$0.billingClientLifecycle;
                        if (billingClientLifecycle2 == null) {
                            KotlinUtils.throwNpe();
                        }
                        billingClientLifecycle2.handleNoSubscription();
                    }
                }

                @Override
                public void onPending(Purchase purchase) {
                    KotlinUtils.checkParameterNotNull(purchase, "purchase");
                    if (this$0.purchaseListener != null) {
                        PurchaseListener purchaseListener2 = this$0.purchaseListener;
                        if (purchaseListener2 == null) {
                            KotlinUtils.throwNpe();
                        }
                        purchaseListener2.onPurchased(purchase);
                    }
                }
            });
            List purchaseOrders = new ArrayList();
           Iterator iterator = ((List<Purchase>) event.data).iterator();
            while (iterator.hasNext()) {
                Purchase purchase = (Purchase)iterator.next();
                // The first element of g() is used, or "" when g() is empty, followed by e(), d()
                // and a() in PurchaseOrder's constructor order.
                PurchaseOrder order =  new PurchaseOrder(purchase.g().size() > 0 ? (String)purchase.g().get(0) : "", purchase.e(), purchase.d(), purchase.a());
                purchaseOrders.add(order);
            }
            this$0.updateSubscriptionPurchases(purchaseOrders);
            return;
        }
        if (this$0.billingClientLifecycle != null) {
            BillingClientLifecycle billingClientLifecycle2 = this$0.billingClientLifecycle;
            if (billingClientLifecycle2 == null) {
                KotlinUtils.throwNpe();
            }
            billingClientLifecycle2.handleNoSubscription();
        }
    }


    /**
     * Mirrors onSubscriptionPurchases for in-app purchases, except that failure is reported to
     * purchaseListener as onNoPurchase instead of calling handleNoSubscription.
     */
    public static final void onInAppPurchases(final BillingManager this$0, Resource purchaseResult) {
        KotlinUtils.checkParameterNotNull(this$0, "this$0");
        if (purchaseResult.success) {
            this$0.acknowledgePurchases((List)purchaseResult.data, new PurchaseCallback() {
                @Override
                public void onPurchased(Purchase purchase) {
                    KotlinUtils.checkParameterNotNull(purchase, "purchase");
                    if (this$0.purchaseListener != null) {
                        PurchaseListener purchaseListener2 = this$0.purchaseListener;
                        if (purchaseListener2 == null) {
                            KotlinUtils.throwNpe();
                        }
                        purchaseListener2.onPurchased(purchase);
                    }
                }

                @Override
                public void onError() {
                    // Fires for each rejected purchase and once for an empty or null list, so
                    // onNoPurchase can arrive several times per event.
                    if (this$0.purchaseListener != null) {
                        PurchaseListener purchaseListener2 = this$0.purchaseListener;
                        if (purchaseListener2 == null) {
                            KotlinUtils.throwNpe();
                        }
                        purchaseListener2.onNoPurchase();
                    }
                }
            });
            List purchaseOrders = new ArrayList();
            // All purchases are converted, including those that acknowledgePurchases rejected or
            // sent for acknowledgement.
            for (Purchase purchase : (List<Purchase>)purchaseResult.data) {
                PurchaseOrder purchaseOrder =  new PurchaseOrder(purchase.g().size() > 0 ? purchase.g().get(0) : "", purchase.e(), purchase.d(), purchase.a());
                purchaseOrders.add(purchaseOrder);
            }
            this$0.updateInAppPurchases(purchaseOrders);
        } else if (this$0.purchaseListener != null) {
            PurchaseListener purchaseListener2 = this$0.purchaseListener;
            if (purchaseListener2 == null) {
                KotlinUtils.throwNpe();
            }
            purchaseListener2.onNoPurchase();
        }
    }

    /**
     * Only successful results are handled; a failed history query produces no callback.
     */
    public static final void onPurchaseHistoryResult(BillingManager billingManager, Resource eventBean) {
        KotlinUtils.checkParameterNotNull(billingManager, "this$0");
        KotlinUtils.checkParameterNotNull(eventBean, "eventBean");
        if (eventBean.success) {
            Object object = eventBean.data;
            KotlinUtils.checkExpressionNotNull(object, "eventBean.data");
            billingManager.handlePurchaseHistory((PurchaseHistory) object);
        }
    }

    /**
     * data is a single Purchase here, not a list. On success, both listeners get their own
     * PurchaseOrder built from the same values. Null data or failure reaches only
     * purchaseUpdateListener, as onPurchaseFailed.
     */
    public static final void onPurchaseUpdated(BillingManager billingManager, Resource result) {
        KotlinUtils.checkParameterNotNull(billingManager, "this$0");
        KotlinUtils.checkParameterNotNull(result, "event");
        if (result.success) {
            Object object = result.data;
            if (object != null) {
                if (billingManager.purchaseUpdateListener != null) {
                    BillingCallback billingCallback = billingManager.purchaseUpdateListener;
                    Object data = result.data;
                    if (data == null) {
                        KotlinUtils.throwNpe();
                    }
                    // Falls back to "" when g() is empty, so the order's first field is never null
                    // from this path.
                    String _skuId = "";
                    if (((Purchase) data).g().size() > 0) {
                        Object data2 = result.data;
                        if (data2 == null) {
                            KotlinUtils.throwNpe();
                        }
                        _skuId = (String) ((Purchase) data2).g().get(0);
                    }
                    Object data3 = result.data;
                    if (data3 == null) {
                        KotlinUtils.throwNpe();
                    }
                    String _token = ((Purchase) data3).e();
                    Object data4 = result.data;
                    if (data4 == null) {
                        KotlinUtils.throwNpe();
                    }
                    long _time = ((Purchase) data4).d();
                    Object data5 = result.data;
                    if (data5 == null) {
                        KotlinUtils.throwNpe();
                    }
                    String _orderId = ((Purchase) data5).a();

                    billingCallback.onPurchaseUpdated(new PurchaseOrder(_skuId, _token, _time, _orderId));
                }
                if (billingManager.historyListener != null) {
                    ProductListCallback historyCallback = billingManager.historyListener;
                    Object item = result.data;
                    if (item == null) {
                        KotlinUtils.throwNpe();
                    }
                    // Same fallback as for purchaseUpdateListener, so both PurchaseOrders carry
                    // equal values.
                    String _skuId = "";
                    if (((Purchase) item).g().size() > 0) {
                        Object data6 = result.data;
                        if (data6 == null) {
                            KotlinUtils.throwNpe();
                        }
                        _skuId = (String) ((Purchase) data6).g().get(0);
                    }

                    Object data7 = result.data;
                    if (data7 == null) {
                        KotlinUtils.throwNpe();
                    }
                    String _token = ((Purchase) data7).e();
                    Object data8 = result.data;
                    if (data8 == null) {
                        KotlinUtils.throwNpe();
                    }
                    long _time = ((Purchase) data8).d();
                    Object data9 = result.data;
                    if (data9 == null) {
                        KotlinUtils.throwNpe();
                    }
                    String _orderId = ((Purchase) data9).a();

                    historyCallback.onPurchase(new PurchaseOrder(_skuId, _token, _time, _orderId));
                }
            } else if (billingManager.purchaseUpdateListener != null) {
                BillingCallback billingCallback2 = billingManager.purchaseUpdateListener;
                billingCallback2.onPurchaseFailed();
            }
        } else if (billingManager.purchaseUpdateListener != null) {
            BillingCallback billingCallback3 = billingManager.purchaseUpdateListener;
            billingCallback3.onPurchaseFailed();
        }
    }

    /**
     * Maps USER_CANCELED, NOT_SUPPORTED and ERROR to their own callbacks; null and every other
     * code go to onOtherResult.
     */
    public static final void onBillingError(BillingManager this$0, ResultCode result) {
        KotlinUtils.checkParameterNotNull(this$0, "this$0");
        if (this$0.resultListener == null) {
            return;
        }
        if (result == null) {
            this$0.resultListener.onOtherResult();
        } else {
            switch (result) {
                case USER_CANCELED:
                    this$0.resultListener.onUserCanceled();
                    return;
                case NOT_SUPPORTED:
                    this$0.resultListener.onNotSupported();
                    return;
                case ERROR:
                    this$0.resultListener.onError();
                    return;
                default:
                    this$0.resultListener.onOtherResult();
                    break;
            }
        }
    }

    /**
     * Has no members; the static Companion field is the only instance created here.
     */
    public static final class Companion {

    }
}
