/*
 * Resolves placement ids to ad units and loads one ad, trying the units in turn until one
 * succeeds; each show, view, pause, resume and destroy call goes to the loader of the ad's
 * advertiser and does nothing when there is none.
 */
package com.sysalor.ad

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.sysalor.ad.adbase.AdContentView
import com.sysalor.ad.adbase.AdPlacement
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.adbase.interfaces.AdListener
import com.sysalor.ad.adbase.interfaces.AdLoader
import com.sysalor.ad.adbase.interfaces.NormalAdListener

/**
 * Hands each call to the loader of the ad's network (Utils.getAdLoader by advertiser). A network
 * whose loader is not in the build gives no ad.
 */
internal class Api {

    /**
     * Keeps the units in the order the ids are given; an unknown placement adds none, so the list
     * may be empty.
     */
    fun getAdBeans(vararg placementIds: String): List<AdBean> =
        placementIds.flatMap { AdPlacement.getAdBeans(it) ?: emptyList() }

    fun load(context: Context, adBeans: List<AdBean>, onResult: ((AdResult) -> Unit)?, listener: AdListener?) {
        val bean = adBeans.firstOrNull()
        // No unit, or ads turned off in AdConfigure: answers at once with code 2, using a new
        // AdBean when the list was empty.
        if (bean == null || !AdConfigure.instance.openAd) {
            onResult?.invoke(AdResult.EmptyAdResult(bean ?: AdBean(), 2, "no ad to load"))
            return
        }
        // Units whose network has no loader are dropped up front; if none remain, the message
        // names the first unit's advertiser.
        val units = adBeans.filter { loader(it) != null }
        if (units.isEmpty()) {
            onResult?.invoke(AdResult.EmptyAdResult(bean, 2, "no loader for ${bean.advertiser}"))
            return
        }
        // Units are tried in order: a unit's first failure moves on to the next one, and the first
        // ad loaded is the one answered.
        var current = -1
        // Guards onResult so it fires at most once across all units tried.
        var answered = false
        fun loadNext() {
            val unit = units.getOrNull(current + 1) ?: return
            current++
            val index = current
            // The listener delegates every callback to the caller's one, or to a NormalAdListener,
            // and overrides only load failure to drive the fallback.
            loader(unit)!!.load(context, unit, { result ->
                if (!answered) {
                    answered = true
                    onResult?.invoke(result)
                }
            }, object : AdListener by (listener ?: NormalAdListener()) {
                override fun onAdLoadedFail(adBean: AdBean) {
                    listener?.onAdLoadedFail(adBean)
                    // Only a failure of the unit tried last moves on, so a late failure of an
                    // earlier unit starts no second load; past the last unit, loadNext just
                    // returns.
                    if (!answered && index == current) loadNext()
                }
            })
        }
        loadNext()
    }

    fun showRewardedInterstitialAd(activity: Activity, result: AdResult.SuccessAdResult, listener: AdListener) {
        loader(result.adBean)?.showRewardedInterstitialAd(activity, result, listener)
    }

    fun showRewardedVideo(activity: Activity, result: AdResult.SuccessAdResult, listener: AdListener) {
        loader(result.adBean)?.showRewardedVideo(activity, result, listener)
    }

    fun showInterstitialAd(activity: Activity, result: AdResult.SuccessAdResult, listener: AdListener) {
        loader(result.adBean)?.showInterstitialAd(activity, result, listener)
    }

    fun showSplash(activity: Activity, group: ViewGroup?, result: AdResult.SuccessAdResult, listener: AdListener) {
        loader(result.adBean)?.showSplash(activity, group, result, listener)
    }

    fun getAdView(result: AdResult.SuccessAdResult?, adView: AdContentView): View? =
        result?.let { loader(it.adBean)?.getAdView(it, adView) }

    fun destroy(result: AdResult.SuccessAdResult?) {
        result?.let { loader(it.adBean)?.destroy(it) }
    }

    fun pause(result: AdResult.SuccessAdResult?) {
        result?.let { loader(it.adBean)?.pause(it) }
    }

    fun resume(result: AdResult.SuccessAdResult?) {
        result?.let { loader(it.adBean)?.resume(it) }
    }

    private fun loader(bean: AdBean): AdLoader? = Utils.getAdLoader(bean.advertiser)
}
