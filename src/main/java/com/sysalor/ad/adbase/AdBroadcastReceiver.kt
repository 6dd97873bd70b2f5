/*
 * Turns ad event broadcasts into calls on a NormalAdListener. registerAdReceiver builds the action
 * names by prefixing adTag to nine event suffixes, registers a new receiver for them and returns
 * it. The caller then attaches a listener with one of the addAdListener overloads. onReceive reads
 * the AdBean extra and calls the listener method matching the action.
 */
package com.sysalor.ad.adbase

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.adbase.interfaces.NormalAdListener
import com.sysalor.ad.util.adLog
import com.sysalor.ad.util.adLogE


class AdBroadcastReceiver : BroadcastReceiver() {

    /**
     * Null until addAdListener is called; while it is null, received events are ignored.
     */
    var normalAdListener: NormalAdListener? = null

    var adTag: String = ""

    /**
     * Creates a new NormalAdListener, lets the lambda configure it, then stores it, replacing any
     * earlier listener.
     */
    fun addAdListener(onAdListener: (NormalAdListener) -> Unit) {
        val normalAdListener = NormalAdListener()
        onAdListener(normalAdListener)
        this.normalAdListener = normalAdListener
    }

    fun addAdListener(onAdListener: NormalAdListener) {
        this.normalAdListener = onAdListener
    }
    override fun onReceive(context: Context?, intent: Intent?) {
        try {
            // A missing intent, a missing extra or a value that is not an AdBean gives null, which
            // is replaced by an empty AdBean so listener methods always receive a bean.
            var adBean = intent?.getSerializableExtra("ad_bean") as? AdBean
            if (adBean == null) {
                adBean = AdBean()
            }
            val action = intent?.action
            // These names must match the ones registerAdReceiver adds to the filter; an action
            // matching none of them is ignored.
            if (action == adTag + ".com.sysalor.ad.onAdShow") {
                normalAdListener?.onAdShow(adBean)
            } else if (action == adTag + ".com.sysalor.ad.onAdClose") {
                normalAdListener?.onAdClose(adBean)
            } else if (action == adTag + ".com.sysalor.ad.onAdClick") {
                normalAdListener?.onAdClick(adBean)
            } else if (action == adTag + ".com.sysalor.ad.onAdLoaded") {
                normalAdListener?.onAdLoaded(adBean)
            } else if (action == adTag + ".com.sysalor.ad.onAdRewarded") {
                normalAdListener?.onAdRewarded(adBean)
            } else if (action == adTag + ".com.sysalor.ad.onAdLoadedFail") {
                normalAdListener?.onAdLoadedFail(adBean)
            } else if (action == adTag + ".com.sysalor.ad.onAdDisLike") {
                normalAdListener?.onAdDisLike(adBean)
            } else if (action == adTag + ".com.sysalor.ad.onAdSkip") {
                normalAdListener?.onAdSkip(adBean)
            } else if (action == adTag + ".com.sysalor.ad.onTimeOver") {
                normalAdListener?.onTimeOver(adBean)
            }
        } catch (e: Exception) {
            // Exceptions thrown by listener methods end here and are only logged, so they do not
            // leave onReceive.
            e.printStackTrace()
            adLog(TAG, TAG + "-crash:" + e)
        }
    }

    companion object {
        private const val TAG = "广告"

        @JvmStatic
        fun registerAdReceiver(contextWrapper: Context, adTag: String): AdBroadcastReceiver {
            val receiver = AdBroadcastReceiver()
            receiver.adTag = adTag
            val filter = IntentFilter()
            filter.addAction("$adTag.com.sysalor.ad.onAdShow")
            filter.addAction("$adTag.com.sysalor.ad.onAdClose")
            filter.addAction("$adTag.com.sysalor.ad.onAdClick")
            filter.addAction("$adTag.com.sysalor.ad.onAdLoaded")
            filter.addAction("$adTag.com.sysalor.ad.onAdRewarded")
            filter.addAction("$adTag.com.sysalor.ad.onAdLoadedFail")
            filter.addAction("$adTag.com.sysalor.ad.onAdDisLike")
            filter.addAction("$adTag.com.sysalor.ad.onAdSkip")
            filter.addAction("$adTag.com.sysalor.ad.onTimeOver")
            filter.priority = 1000

            try {
                // Only API levels above TIRAMISU use the three-argument form with
                // RECEIVER_NOT_EXPORTED; level 33 and lower use the two-argument form.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU){
                    contextWrapper.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
                }else{
                    contextWrapper.registerReceiver(
                        receiver, filter
                    )
                }
            } catch (t: Throwable) {
                // A failed registration is only logged; the receiver is still returned but gets no
                // broadcasts.
                adLogE(TAG, t.message)
                adLogE(TAG, t.localizedMessage)
            }
            return receiver
        }
    }
}
