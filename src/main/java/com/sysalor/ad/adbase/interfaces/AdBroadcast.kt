/*
 * Forwards every AdListener event except onValue as a broadcast limited to this app, carrying the
 * AdBean. Each event method logs, builds an Intent holding the bean under INTENT_KEY_AD_BEAN and
 * hands it to sendAdBroadcast, which takes the application context from AdConfigure and sends.
 * Receivers must register for adTag plus one of the suffixes below to see these events.
 */
package com.sysalor.ad.adbase.interfaces

import android.content.Intent
import com.sysalor.ad.AdConfigure
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.util.adLog

/**
 * Turns each ad event into a broadcast limited to this app. Its action is adTag plus the suffix:
 * adTag "home" gives "home.com.sysalor.ad.onAdClick".
 */
open class AdBroadcast(private val adTag: String) : AdListener {
    /**
     * Action suffixes only; with adTag prepended they give the real action, so listeners built
     * with different adTag values send on separate actions.
     */
    companion object {
        const val ACTION_ON_AD_CLICK = ".com.sysalor.ad.onAdClick"
        const val ACTION_ON_AD_CLOSE = ".com.sysalor.ad.onAdClose"
        const val ACTION_ON_AD_DISLIKE = ".com.sysalor.ad.onAdDisLike"
        const val ACTION_ON_AD_LOADED = ".com.sysalor.ad.onAdLoaded"
        const val ACTION_ON_AD_LOADED_FAIL = ".com.sysalor.ad.onAdLoadedFail"
        const val ACTION_ON_AD_REWARDED = ".com.sysalor.ad.onAdRewarded"
        const val ACTION_ON_AD_SHOW = ".com.sysalor.ad.onAdShow"
        const val ACTION_ON_AD_SKIP = ".com.sysalor.ad.onAdSkip"
        const val ACTION_ON_AD_TIME_OVER = ".com.sysalor.ad.onTimeOver"


        /**
         * Key under which each event stores its AdBean; receivers read the bean back with this
         * same key.
         */
        const val INTENT_KEY_AD_BEAN = "ad_bean"
    }

    /**
     * Builds a new Intent instead of sending the given one: only the extras are copied, and the
     * action is rebuilt from adTag plus the suffix, so the action set on the passed Intent is not
     * what receivers match.
     */
    private fun sendAdBroadcast(action: String, intent: Intent) {
        try {
            val context = AdConfigure.instance.context.applicationContext
            val broadcast = Intent()
            // Setting the package keeps delivery to receivers inside this app.
            broadcast.`package` = context.packageName
            broadcast.action = adTag + action
            broadcast.putExtras(intent)
            context.sendBroadcast(broadcast)
        } catch (e: Throwable) {
            adLog("广告", "广播发送异常")
        }
    }

    override fun onAdClick(adBean: AdBean) {
        adLog("广告", "广播类型广告监听 ${adBean.adType} onAdClick")
        val intent = Intent()
        intent.action = ACTION_ON_AD_CLICK
        intent.putExtra(INTENT_KEY_AD_BEAN, adBean)
        sendAdBroadcast(ACTION_ON_AD_CLICK, intent)
    }

    override fun onAdClose(adBean: AdBean) {
        adLog("广告", "广播类型广告监听 ${adBean.adType} onAdClose")
        val intent = Intent()
        intent.action = ACTION_ON_AD_CLOSE
        intent.putExtra(INTENT_KEY_AD_BEAN, adBean)
        sendAdBroadcast(ACTION_ON_AD_CLOSE, intent)
    }

    override fun onAdDisLike(adBean: AdBean) {
        adLog("广告", "广播类型广告监听 ${adBean.adType} onAdDisLike")
        val intent = Intent()
        intent.action = ACTION_ON_AD_DISLIKE
        intent.putExtra(INTENT_KEY_AD_BEAN, adBean)
        sendAdBroadcast(ACTION_ON_AD_DISLIKE, intent)
    }

    override fun onAdLoaded(adBean: AdBean) {
        adLog("广告", "广播类型广告监听 ${adBean.adType} onAdLoaded")
        val intent = Intent()
        intent.action = ACTION_ON_AD_LOADED
        intent.putExtra(INTENT_KEY_AD_BEAN, adBean)
        sendAdBroadcast(ACTION_ON_AD_LOADED, intent)
    }

    override fun onAdLoadedFail(adBean: AdBean) {
        adLog("广告", "广播类型广告监听 ${adBean.adType} onAdLoadedFail")
        val intent = Intent()
        intent.action = ACTION_ON_AD_LOADED_FAIL
        intent.putExtra(INTENT_KEY_AD_BEAN, adBean)
        sendAdBroadcast(ACTION_ON_AD_LOADED_FAIL, intent)
    }

    override fun onAdRewarded(adBean: AdBean) {
        adLog("广告", "广播类型广告监听 ${adBean.adType} onAdRewarded")
        val intent = Intent()
        intent.action = ACTION_ON_AD_REWARDED
        intent.putExtra(INTENT_KEY_AD_BEAN, adBean)
        sendAdBroadcast(ACTION_ON_AD_REWARDED, intent)
    }

    override fun onAdShow(adBean: AdBean) {
        adLog("广告", "广播类型广告监听 ${adBean.adType} adShow")
        val intent = Intent()
        intent.action = ACTION_ON_AD_SHOW
        intent.putExtra(INTENT_KEY_AD_BEAN, adBean)
        sendAdBroadcast(ACTION_ON_AD_SHOW, intent)
    }

    override fun onAdSkip(adBean: AdBean) {
        adLog("广告", "广播类型广告监听 ${adBean.adType} onAdSkip")
        val intent = Intent()
        intent.action = ACTION_ON_AD_SKIP
        intent.putExtra(INTENT_KEY_AD_BEAN, adBean)
        sendAdBroadcast(ACTION_ON_AD_SKIP, intent)
    }

    override fun onTimeOver(adBean: AdBean) {
        adLog("广告", "广播类型广告监听 ${adBean.adType} onTimeOver")
        val intent = Intent()
        intent.action = ACTION_ON_AD_TIME_OVER
        intent.putExtra(INTENT_KEY_AD_BEAN, adBean)
        sendAdBroadcast(ACTION_ON_AD_TIME_OVER, intent)
    }

    /**
     * Value reports are not broadcast; a subclass that needs them must override this.
     */
    override fun onValue(placement: String, value: Double) {
    }
}
