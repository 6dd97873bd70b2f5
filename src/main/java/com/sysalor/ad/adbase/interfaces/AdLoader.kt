/*
 * Contract for ad loaders in which every method has a default body, so an implementation overrides
 * only the formats it supports. Building views and the show, pause, resume and destroy calls all
 * take the SuccessAdResult a load produced.
 */
package com.sysalor.ad.adbase.interfaces

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.sysalor.ad.ad.requestAd.AdRequest
import com.sysalor.ad.adbase.AdContentView
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean

interface AdLoader {

    /**
     * Default does nothing, so call is never invoked unless an implementation overrides this.
     */
    fun load(
        context: Context,
        adBean: AdBean,
        call: ((AdResult) -> Unit)?,
        listener: AdListener?,
    ) {
    }

    /**
     * Default hands the load to request, passing back and listener through unchanged.
     */
    fun loadByStrategy(
        request: AdRequest,
        context: Context,
        adBean: AdBean,
        back: AdLoadCallBack?,
        listener: AdListener?,
    ) {
        request.load(context, adBean, back, listener)
    }

    /**
     * Returns null unless overridden, so callers must handle a loader that builds no view.
     */
    fun getAdView(result: AdResult.SuccessAdResult?, adView: AdContentView): View? {
        return null
    }

    fun showRewardedVideo(
        activity: Activity,
        adResult: AdResult.SuccessAdResult,
        adListener: AdListener,
    ) {
    }

    fun showInterstitialAd(
        activity: Activity,
        adResult: AdResult.SuccessAdResult,
        adListener: AdListener,
    ) {

    }

    fun showRewardedInterstitialAd(
        activity: Activity,
        adResult: AdResult.SuccessAdResult,
        adListener: AdListener,
    ) {

    }

    fun showSplash(
        activity: Activity,
        group: ViewGroup?,
        adResult: AdResult.SuccessAdResult,
        adListener: AdListener,
    ) {

    }

    fun pause(result: AdResult.SuccessAdResult?) {

    }

    fun resume(result: AdResult.SuccessAdResult?) {

    }

    fun destroy(result: AdResult.SuccessAdResult?) {

    }

}
