/*
 * Routes Google Play Billing work through one shared BillingWrapper held in static state. init
 * must run first because it creates the wrapper and registers it with the process lifecycle. Each
 * request method calls connect and starts the real request only in onConnected, so connection
 * failures reach the caller's onError. A purchase starts in launchPurchase, which stores the
 * ApiCallback, looks up the SKU and launches the flow. The outcome then comes back through
 * purchasesUpdatedListener and handlePurchases. Purchase queries try subscriptions first and fall
 * back to in-app items.
 */
package billing;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ComponentActivity;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.obsavel.libenjoypay.BillingConnectException;
import com.obsavel.libenjoypay.wrapper.BillingWrapper;

import billing2.ApiCallback;
import billing2.ListCallback;
import billing2.PurchaseCallbackBase;
import billing2.PurchaseResultCallback;
import billing2.PurchasesResultCallback;
import billing2.SkuDetailsCallback;
import billing2.SkuDetailsResponseCallback;

import purchase.PurchaseData;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import com.android.billingclient.api.PurchasesUpdatedListener;

import org.jetbrains.annotations.NotNull;

public final class BillingManager {

  /**
   * Eagerly created shared instance; nested callbacks call back through it rather than through the
   * enclosing object.
   */
  public static final BillingManager instance = new BillingManager();

  public static final String TAG = BillingManager.class.getSimpleName();

  /**
   * Stays null until init runs, and every method except the static getters dereferences it, so
   * calling them before init throws NullPointerException.
   */
  public static BillingWrapper billingWrapper;

  /**
   * Written by launchPurchase and read by purchasesUpdatedListener, so only the most recent
   * purchase's callback is kept; while it is null, purchase outcomes are logged but not reported.
   */
  public static ApiCallback callback = null;

  public static final PurchasesUpdatedListener purchasesUpdatedListener =
      (result, purchases) -> {
        Log.d(TAG, "result=>" + result + ", purchases=>" + purchases);
        switch (result.getResponseCode()) {
          case BillingClient.BillingResponseCode.OK:
            // An OK result with no purchases returns without telling the callback anything.
            if (purchases == null || purchases.isEmpty()) return;

            // handlePurchases may call back once per purchase, so onMessage(null) can fire several
            // times for one update.
            instance.handlePurchases(purchases, result, new PurchaseResultCallback() {
              @Override
              public void onResult(BillingResult result, List<Purchase> purchases) {
                if (callback != null) callback.onMessage(null);
              }

              @Override
              public void onError(int responseCode, String message) {
                super.onError(responseCode, message);
                if (callback != null) callback.onFailure(responseCode, message);
              }
            });

            // Runs right after handlePurchases starts and does not wait for any consume to finish.
            billingWrapper.notifyPurchases(purchases);

            break;
          // A cancelled purchase is reported through onSuccess, not onFailure.
          case BillingClient.BillingResponseCode.USER_CANCELED:
            if (callback != null) callback.onSuccess();

            break;
          default:
            // Every other response code is passed to onFailure with the billing client's debug
            // message.
            if (callback != null) callback.onFailure(result.getResponseCode(), result.getDebugMessage());
            break;
        }
      };

  public void init(Context context) {
    billingWrapper = BillingWrapper.Companion.getInstance(context);

    ProcessLifecycleOwner.get().getLifecycle().addObserver(billingWrapper);
  }

  /**
   * Decides per purchase: a purchased, unacknowledged one is consumed and reports the consume
   * result, an acknowledged one reports the batch result and whole list, and any other state
   * reports an error. For [unacknowledged PURCHASED, PENDING], the PENDING entry's onError fires
   * at once, while the consume reports later.
   */
  public void handlePurchases(
      List<Purchase> purchases, BillingResult result, @NonNull PurchaseResultCallback callback) {
    for (Purchase purchase : purchases) {
      if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
        if (!purchase.isAcknowledged()) {
          // Consumes rather than just acknowledges, so every unacknowledged item that reaches
          // here, from the listener or from a purchase query, is consumed.
          billingWrapper.consumePurchase(
              purchase.getPurchaseToken(),
              new PurchaseCallbackBase() {
                @Override
                public void onResult(BillingResult result, List<Purchase> purchases) {
                  callback.onResult(result, purchases);
                }

                @Override
                public void onError(int responseCode, String message) {
                  super.onError(responseCode, message);
                  callback.onError(responseCode, message);
                }
              });
        } else {
          callback.onResult(result, purchases);
        }
      } else {
        // The error uses the batch result, not per-purchase data, so a pending purchase in an OK
        // batch is reported with the OK response code.
        callback.onError(result.getResponseCode(), result.getDebugMessage());
      }
    }
  }

  /**
   * 启动内购流程
   */
  public void launchBillingFlow(
      ComponentActivity activity, BillingFlowParams params, SkuDetailsCallback onBillingFlow) {
    // onBillingFlow receives the wrapper's flow result only when connect succeeds, otherwise the
    // connection error.
    billingWrapper.connect(
        activity,
        new BillingWrapper.ConnectionCallback() {
          @Override
          public void onConnected() {
            billingWrapper.launchBillingFlow(activity, params, onBillingFlow);
          }

          @Override
          public void onConnectFailed(@NotNull BillingConnectException exception) {
            onBillingFlow.onError(exception.getErrorCode(), exception.getMessage());
          }
        });
  }

  /** 查询历史的内购订单 */
  public void queryInAppPurchases(
      ComponentActivity activity, PurchaseResultCallback sdkDetailsResponse) {
    billingWrapper.connect(
        activity,
        new BillingWrapper.ConnectionCallback() {
          @Override
          public void onConnected() {
            billingWrapper.queryPurchases(
                BillingClient.SkuType.INAPP,
                new PurchaseResultCallback() {
                  @Override
                  public void onResult(BillingResult result, List<Purchase> purchases) {
                    // A successful query that finds nothing is reported as an error with the
                    // query's own code; queryAllPurchases relies on this to fall back to in-app
                    // items.
                    if (purchases == null || purchases.isEmpty()) {
                      sdkDetailsResponse.onError(result.getResponseCode(), result.getDebugMessage());
                      return;
                    }
                    // Runs the found purchases through handlePurchases, so a query can consume
                    // unacknowledged purchases as a side effect.
                    dispatchPurchases(instance, purchases, result, sdkDetailsResponse);
                  }

                  @Override
                  public void onError(int responseCode, String message) {
                    sdkDetailsResponse.onError(responseCode, message);
                  }
                });
          }

          @Override
          public void onConnectFailed(@NotNull BillingConnectException exception) {
            sdkDetailsResponse.onError(exception.getErrorCode(), exception.getMessage());
          }
        });
  }

  /** 查询历史的订阅订单 */
  public void querySubsPurchases(
      ComponentActivity activity, PurchaseResultCallback sdkDetailsResponse) {
    billingWrapper.connect(
        activity,
        new BillingWrapper.ConnectionCallback() {
          @Override
          public void onConnected() {
            // Same path as queryInAppPurchases but for subscriptions, including the empty-list
            // error and consuming through handlePurchases.
            billingWrapper.queryPurchases(
                BillingClient.SkuType.SUBS,
                new PurchaseResultCallback() {
                  @Override
                  public void onResult(BillingResult result, List<Purchase> purchases) {
                    if (purchases == null || purchases.isEmpty()) {
                      sdkDetailsResponse.onError(result.getResponseCode(), result.getDebugMessage());
                      return;
                    }
                    dispatchPurchases(instance, purchases, result, sdkDetailsResponse);
                  }

                  @Override
                  public void onError(int responseCode, String message) {
                    sdkDetailsResponse.onError(responseCode, message);
                  }
                });
          }

          @Override
          public void onConnectFailed(@NotNull BillingConnectException exception) {
            sdkDetailsResponse.onError(exception.getErrorCode(), exception.getMessage());
          }
        });
  }

  /**
   * Static pass-through to handlePurchases on the given instance.
   */
  public static void dispatchPurchases(
      BillingManager billingManager,
      List<Purchase> purchases,
      BillingResult result,
      PurchaseResultCallback callback) {
    billingManager.handlePurchases(purchases, result, callback);
  }

  /**
   * Converts the purchase list to PurchaseData for ListCallback. Because handlePurchases can call
   * onResult once per purchase, two acknowledged purchases lead to two onList calls with the same
   * full list.
   */
  public void queryPurchases(ComponentActivity activity, ListCallback callback) {
    queryAllPurchases(activity, new PurchasesResultCallback() {
      @Override
      public void onResult(BillingResult result, List<Purchase> purchases) {
        if (purchases == null || purchases.isEmpty()) {
          callback.onFailure(result.getResponseCode(), result.getDebugMessage());
        } else {
          List<PurchaseData> purchaseDataList = new ArrayList<>();
          for (Purchase purchase : purchases)
            purchaseDataList.add(new PurchaseData(purchase));

          callback.onList(purchaseDataList);
        }
      }

      @Override
      public void onError(int responseCode, String message) {
        super.onError(responseCode, message);

        callback.onFailure(responseCode, message);
      }
    });
  }

  /** 先查询订阅订单，失败时再查询内购订单 */
  public void queryAllPurchases(ComponentActivity activity, PurchasesResultCallback callback) {
    // Connects here and again inside querySubsPurchases. Any subscription error, including an
    // empty result, triggers the in-app query, so in-app purchases are returned only when no
    // subscription purchase is found.
    billingWrapper.connect(
        activity,
        new BillingWrapper.ConnectionCallback() {
          @Override
          public void onConnected() {
            instance.querySubsPurchases(
                activity,
                new PurchaseResultCallback() {
                  @Override
                  public void onResult(BillingResult result, List<Purchase> purchases) {
                    callback.onResult(result, purchases);
                  }

                  @Override
                  public void onError(int responseCode, String message) {
                    super.onError(responseCode, message);

                    instance.queryInAppPurchases(
                        activity,
                        new PurchaseResultCallback() {
                          @Override
                          public void onResult(BillingResult result, List<Purchase> purchases) {
                            callback.onResult(result, purchases);
                          }

                          @Override
                          public void onError(int responseCode, String message) {
                            super.onError(responseCode, message);
                            callback.onError(responseCode, message);
                          }
                        });
                  }
                });
          }

          @Override
          public void onConnectFailed(@NotNull BillingConnectException exception) {
            callback.onError(exception.getErrorCode(), exception.getMessage());
          }
        });
  }

  /**
   * 请求订阅详情
   */
  public void querySkuDetails(
      ComponentActivity activity,
      List<String> skus,
      SkuDetailsResponseCallback sdkDetailsResponse,
      @BillingClient.SkuType String skuType) {
    // Checked before connecting; TextUtils.isEmpty also treats null entries as empty, and the
    // rejection uses code -1.
    if (skus.stream().anyMatch(TextUtils::isEmpty)) {
      sdkDetailsResponse.onError(-1, "不允许存在空的skuId!");
      return;
    }

    billingWrapper.connect(
        activity,
        new BillingWrapper.ConnectionCallback() {
          @Override
          public void onConnected() {
            // The wrapper reports straight to the caller's callback, with no empty-list check
            // here.
            billingWrapper.querySkuDetails(skus, skuType, sdkDetailsResponse);
          }

          @Override
          public void onConnectFailed(@NotNull BillingConnectException exception) {
            sdkDetailsResponse.onError(exception.getErrorCode(), exception.getMessage());
          }
        });
  }

  public static BillingWrapper getBillingWrapper() {
    return billingWrapper;
  }

  /**
   * Looks up the SKU in the wrapper via findSkuDetails, with no connect step.
   */
  public SkuDetails getSkuDetails(@NotNull String skuId) {
    return billingWrapper.findSkuDetails(skuId);
  }

  public PurchasesUpdatedListener getPurchasesUpdatedListener() {
    return purchasesUpdatedListener;
  }

  public static ApiCallback getCallback() {
    return callback;
  }

  public void launchPurchase(
      ComponentActivity activity,
      String productId,
      boolean isSubs,
      ApiCallback callback) {
    // Must be stored before the flow starts, because the purchase outcome arrives through
    // purchasesUpdatedListener, which reads this field.
    BillingManager.callback = callback;

    // Queries the single product ID as SUBS when isSubs is true, otherwise as INAPP.
    fetchSkuDetailsAndLaunch(
        activity,
        CollectionsKt.listOf(productId),
        isSubs ? BillingClient.SkuType.SUBS : BillingClient.SkuType.INAPP,
        new SkuDetailsCallback() {
          @Override
          public void onResult(BillingResult result, List<SkuDetails> skuDetails) {}

          @Override
          public void onError(int responseCode, String message) {
            callback.onFailure(responseCode, message);
          }
        });
  }

  public void fetchSkuDetailsAndLaunch(
      ComponentActivity activity,
      List<String> skus,
      String skuType,
      SkuDetailsCallback callback) {
    billingWrapper.connect(
        activity,
        new BillingWrapper.ConnectionCallback() {
          @Override
          public void onConnected() {
            billingWrapper.querySkuDetails(
                skus,
                skuType,
                new SkuDetailsResponseCallback() {
                  @Override
                  public void onResult(BillingResult result, List<SkuDetails> skuDetails) {
                    // A lookup that returns no details ends with the query's response code and the
                    // fixed message "empty".
                    if (skuDetails == null || skuDetails.isEmpty()) {
                      callback.onError(result.getResponseCode(), "empty");
                    } else {
                      // One billing flow is launched for each returned details entry, each with
                      // its own BillingFlowParams.
                      for (SkuDetails details : skuDetails) {
                        BillingFlowParams build =
                            BillingFlowParams.newBuilder().setSkuDetails(details).build();

                        SkuDetailsCallback flowCallback = new SkuDetailsCallback() {
                          @Override
                          public void onResult(BillingResult result, List<SkuDetails> skuDetails) {
                            // Reports only the details entry this flow was built from, not the
                            // list the flow callback receives.
                            callback.onResult(result, CollectionsKt.listOf(details));
                          }
                        };

                        // Goes through launchBillingFlow, which calls connect again before
                        // launching.
                        instance.launchBillingFlow(activity, build, flowCallback);
                      }
                    }
                  }

                  @Override
                  public void onError(int responseCode, String message) {
                    callback.onError(responseCode, message);
                  }
                });
          }

          @Override
          public void onConnectFailed(@NotNull BillingConnectException exception) {
            callback.onError(exception.getErrorCode(), exception.getMessage());
          }
        });
  }
}
