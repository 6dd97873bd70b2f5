/*
 * Exercises BillingManager under Robolectric, where no Play billing service is bound, by recording
 * every ApiCallback and ListCallback call as a string in events. The first test shows purchase and
 * query both failing with code 0. The others feed billing results straight into the
 * purchases-updated listener and into handlePurchases, then check which callback each result
 * reaches and what the statistics SDK reports.
 */
package billing

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.billing.SkuPreferences
import billing2.ApiCallback
import billing2.ListCallback
import billing2.PurchaseResultCallback
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import purchase.PurchaseData
import tools.Screens

@RunWith(RobolectricTestRunner::class)
class BillingManagerTest {
    /**
     * A shared log of callback calls in arrival order, which the tests compare with an exact list.
     */
    private val events = ArrayList<String>()
    private val callback = object : ApiCallback {
        override fun onSuccess() { events.add("success") }
        override fun onFailure(code: Int?, message: String?) { events.add("failure $code") }
        override fun onMessage(message: String?) { events.add("message $message") }
    }

    @Before
    fun forget() = Screens.forgetProcessSingletons()

    /**
     * A BillingResult with only a response code and a fixed debug message.
     */
    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).setDebugMessage("m").build()

    @Test
    fun withoutThePlayServiceAPurchaseFailsAndNothingIsPaid() {
        // launchPurchase and queryPurchases take an activity, so a fully set-up one is built.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        BillingManager.instance.launchPurchase(activity, "vunkle.week.2.99", true, callback)
        BillingManager.instance.queryPurchases(activity, object : ListCallback {
            override fun onList(list: List<PurchaseData>) { events.add("list ${list.size}") }
            override fun onFailure(code: Int?, message: String?) { events.add("list failure $code") }
        })
        // Drains the main looper so that any posted callbacks have run before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("failure 0", "list failure 0"), events)
        // A failed purchase must not flag the user as subscribed.
        assertFalse(SkuPreferences.INSTANCE.isGooglePlaySub)
    }

    @Test
    fun purchaseUpdatesReachTheLaunchCallbackAndAPaidOneIsReported() {
        // The listener reports to this static callback, so it is set directly here.
        BillingManager.callback = callback
        val listener = BillingManager.instance.purchasesUpdatedListener
        listener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED), null)
        listener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.ERROR), null)
        listener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), emptyList())
        // The Purchase is built from its JSON and an empty signature, and purchaseState 0 counts
        // as purchased in the billing library.
        val paid = Purchase("""{"orderId":"o1","productId":"sku","purchaseTime":5,"purchaseToken":"t","purchaseState":0,"acknowledged":true}""", "")
        listener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), listOf(paid))
        // Four updates give three events. Code 6 from the ERROR result shows as failure 6, and the
        // last entry is an onMessage call with a null message.
        assertEquals(listOf("success", "failure 6", "message null"), events)
        val report = EnjoyStaInternal.getInstance().events.last()
        // The report value joins orderId, productId, purchaseToken and purchaseTime with commas
        // and ends in one.
        assertEquals("purchase" to "o1,sku,t,5,", report.name to report.value)
    }

    @Test
    fun onlyAPurchasedPurchaseCountsAsAResult() {
        // purchaseState 4 is the pending state in the billing library.
        val pending = Purchase("""{"orderId":"o2","productId":"sku","purchaseTime":5,"purchaseToken":"t","purchaseState":4}""", "")
        BillingManager.instance.handlePurchases(listOf(pending), result(BillingClient.BillingResponseCode.OK), object : PurchaseResultCallback() {
            override fun onResult(result: BillingResult, purchases: List<Purchase>) { events.add("result") }
            override fun onError(responseCode: Int, message: String?) { events.add("error $responseCode") }
        })
        // A pending purchase goes to onError with code 0 and never reaches onResult.
        assertEquals(listOf("error 0"), events)
    }
}
