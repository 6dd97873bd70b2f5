/*
 * Sends a purchase to the data source for verification on a background coroutine. When the
 * returned Verify matches one particular notification and VIP status, it clears the stored
 * subscription and SKU preferences and publishes the result through verifyLiveData.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.viewmodel2.BaseViewModel
import app.billing.SkuPreferences
import com.sysalor.datasource.common.bean.Verify
import datasource.DataSourceHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import log.Logger

class BillingViewModel : BaseViewModel() {
    private val verifyData = MutableLiveData<Verify>()
    val verifyLiveData = verifyData as LiveData<Verify>

    fun verify(orderId: String, productId: String, purchaseTime: Long, purchaseToken: String, uuId: String) {
        Logger.renderLog.debug("orderId:$orderId,productId:$productId,purchaseTime:$purchaseTime,purchaseToken:$purchaseToken")
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val result = DataSourceHolder.get().verifyPurchase(orderId, productId, purchaseTime, purchaseToken, uuId, "GOOGLEPLAY")
                // LiveData.value may only be set on the main thread, so the result is handled in a
                // second coroutine on Dispatchers.Main.
                GlobalScope.launch(Dispatchers.Main) {
                    result?.let {
                        // A null result, or any other combination of these two codes, leaves the
                        // preferences untouched and posts nothing, so observers only ever see this
                        // one case.
                        if (it.notificationType == 5 && it.vipStatus == 2) {
                            SkuPreferences.INSTANCE.setGooglePlaySub(false)
                            SkuPreferences.setCurrentPaySuccessSkuId("")
                            verifyData.value = it
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.renderLog.debug(e.message)
            }
        }
    }
}
