/*
 * Base activity for Google Play billing screens, built on the GooglePurchaseWrap singleton. It
 * registers itself with the wrapper on create and resume. restoreBuyState either restores
 * purchases or reloads missing prices. On a successful restore it marks the user as purchased and
 * logs analytics when enabled. It then queries purchase history, and handlePurchaseQueryResult
 * picks between the subclass's retryPurchase and the optional callback. Subclasses supply
 * needsRestore and retryPurchase and may override the two logging hooks.
 */
package com.zalriren.billing

import android.os.Bundle
import com.android.billingclient.api.Purchase
import com.zalriren.common.activity.BaseActivity
import lib.base.analytics.AnalyticsLogger
import lib.base.billing.api.callback.PurchaseCallback
import lib.base.log.core.Logger
import lib.purchase.google.GooglePurchaseWrap
import lib.purchase.google.RestoreBillingClientStateListener
import lib.purchase.store.BillingEvents
import lib.purchase.store.PurchaseSettings
import lib.purchase.store.config.EventConfig

abstract class AbstractGPBillingActivity : BaseActivity() {

    /**
     * Reached only through handlePurchaseQueryResult when history has more than one entry; the
     * callback is handed over here instead of being invoked by the caller.
     */
    abstract fun retryPurchase(orderId: String, productId: String, purchaseTime: Long, token: String, callback: (() -> Unit)?)

    companion object {
        /**
         * Retries the purchase when the history query succeeded with more than one entry,
         * otherwise just runs the callback.
         */
        @JvmStatic
        fun handlePurchaseQueryResult(
            callback: (() -> Unit)?,
            activity: AbstractGPBillingActivity,
            orderId: String,
            productId: String,
            purchaseTime: Long,
            token: String,
            result: Boolean,
            list: List<*>?
        ) {
            // Example: result true with a list of two entries retries; false, a null list, or a
            // list of zero or one entries only invokes the callback, which may itself be null.
            if (!result || list == null || list.size <= 1) {
                callback?.invoke()
            } else {
                activity.retryPurchase(orderId, productId, purchaseTime, token, callback)
            }
        }
    }

    abstract fun needsRestore(): Boolean

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GooglePurchaseWrap.getInstance().addInprogressCallBack(this)
        // needsRestore() is evaluated once here at creation and passed along with a restore
        // listener bound to this activity.
        GooglePurchaseWrap.getInstance().registerBillingClientStateListener(needsRestore(), RestoreBillingClientStateListener(this))
    }

    public override fun onResume() {
        super.onResume()
        GooglePurchaseWrap.getInstance().addInprogressCallBack(this)
    }

    /**
     * Restores the purchase state when needed, otherwise reloads SKU prices if any are missing.
     */
    open fun restoreBuyState() {
        if (needsRestore()) {
            // The sync status is reset before prices are requested and before the purchase
            // listener is added.
            GooglePurchaseWrap.getInstance().resetSyncStatus()
            GooglePurchaseWrap.getInstance()
                .getSkusPrice(this) { onSkusPriceCallBack() }
            Logger.d("restoreBuyState")
            // A new PurchaseListener is built on every call to restoreBuyState.
            registerPurchaseListener(
                {
                    Logger.d("restorePayStatusFail")
                    PurchaseSettings.Status.setPurchased(false)
                    if (EventConfig.isEnabled()) {
                        AnalyticsLogger.logFc3Event(BillingEvents.RESTORE_FAIL)
                    }
                    logRestoreBuyStateCallBack()
                }) { orderId, productId, purchaseTime, token ->
                Logger.d("restorePayStatusSuccess")
                PurchaseSettings.Status.setPurchased(true)
                if (EventConfig.isEnabled()) {
                    AnalyticsLogger.logFc3Event(BillingEvents.RESTORE_SUCCESS)
                }
                logRestoreBuyStateCallBack()
                // No callback is given, so when history holds one entry or fewer nothing further
                // happens.
                queryHistory(orderId, productId, purchaseTime, token)
            }
        } else {
            // Without a restore, prices are fetched only when SKU info or any price is missing.
            if (GooglePurchaseWrap.getInstance().isNullSkuInfo()
                || GooglePurchaseWrap.getInstance().priceHasNull()
            ) {
                Logger.d("GooglePurchaseWrap.getInstance().isNullSkuInfo() || GooglePurchaseWrap.getInstance().priceHasNull()")
                GooglePurchaseWrap.getInstance().getSkusPrice(this) { onSkusPriceCallBack() }
            }
        }
    }

    /**
     * Overridable hooks; the defaults only write a debug log line.
     */
    open fun onSkusPriceCallBack() {
        Logger.d("getSkusPriceCallBack")
    }

    open fun logRestoreBuyStateCallBack() {
        Logger.d("restoreBuyStateCallBack")
    }

    fun queryHistory(orderId: String, productId: String, purchaseTime: Long, token: String, callback: (() -> Unit)? = null) {
        // This activity is passed along so that handlePurchaseQueryResult can call back into
        // retryPurchase.
        GooglePurchaseWrap.getInstance().queryLastHistory { result, list ->
            handlePurchaseQueryResult(callback, this, orderId, productId, purchaseTime, token, result, list)
        }
    }

    fun registerPurchaseListener(fail: () -> Unit, success: (String, String, Long, String) -> Unit) {
        GooglePurchaseWrap.getInstance().addPurchaseListener(PurchaseListener(success, fail))
    }

    /**
     * Adapts PurchaseCallback to two lambdas. Success receives order id, SKU, purchase time and
     * token read from the Purchase, in that order; fail receives nothing.
     */
    class PurchaseListener(
        private val success: (String, String, Long, String) -> Unit,
        private val fail: () -> Unit
    ) : PurchaseCallback {

        override fun onPurchaseSuccess(purchase: Purchase) {
            val orderId = purchase.orderId
            val productId = purchase.sku
            val purchaseTime = purchase.purchaseTime
            val token = purchase.purchaseToken
            success(orderId, productId, purchaseTime, token)
        }

        override fun onPurchaseFail() {
            fail()
        }
    }

}
