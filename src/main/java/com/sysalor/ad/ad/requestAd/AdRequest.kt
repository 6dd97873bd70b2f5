/*
 * Base for ad requests that adds a retry path on top of IRequest.load. retry reschedules load on
 * GlobalScope with a growing delay while retryTimes is below 6 and the placement has no cached ad.
 * Otherwise it reports an EmptyAdResult with code 1 to the callback.
 */
package com.sysalor.ad.ad.requestAd

import android.content.Context

import com.sysalor.ad.AdConfigure
import com.sysalor.ad.AdManager
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.IdleTaskExecutor
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.adbase.interfaces.AdListener
import com.sysalor.ad.adbase.interfaces.AdLoadCallBack
import com.sysalor.ad.adbase.interfaces.IRequest
import com.sysalor.ad.adbase.interfaces.NormalAdListener

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.math.pow

abstract class AdRequest : IRequest {
    /**
     * Shared by every retry of this instance and only incremented here, so once it reaches 6 every
     * later retry call ends in the empty result.
     */
    var retryTimes = 0

    override fun load(context: Context, bean: AdBean, back: AdLoadCallBack?, listener: AdListener?) {
        super.load(context, bean, back, listener)
    }

    fun retry(context: Context, adBean: AdBean, back: AdLoadCallBack?, listener: AdListener?) {
        if (retryTimes < 6) {
            val hasCache = AdManager.getInstance().hasCache(adBean.placement)
            if (!hasCache) {
                retryTimes++
                // 指数退避：每次重试等待 2^重试次数 秒
                val delayMillis = (2.0.pow(retryTimes.toDouble()) * 1000).toLong()
                GlobalScope.launch {
                    delay(delayMillis)
                    load(context, adBean, back, listener)
                }
                return
            }
        }
        back?.run {
            callback(AdResult.EmptyAdResult(adBean, 1, "Maximum retry limit reached. Loading canceled."))
        }
    }
    fun runOnIdleUiThread(operation: () -> Unit) {
        IdleTaskExecutor.executeWhenIdle(operation)
    }
    val globalListener: NormalAdListener?
        get() = AdConfigure.getInstance().onGlobalListener
}
