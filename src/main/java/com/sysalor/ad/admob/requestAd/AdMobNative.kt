/*
 * Loads an AdMob native ad through an AdLoader and reports the outcome to the AdLoadCallBack, the
 * shared globalListener and an instance AdListener. The AdLoader is built at once, with a success
 * handler plus an SDK listener for clicks, closes and failures. The actual loadAd call is deferred
 * into runOnIdleUiThread. On success the NativeAd is stored in adView and this object is returned
 * in the result. On failure the same arguments go to retry.
 */
package com.sysalor.ad.admob.requestAd

import android.content.Context
import com.sysalor.ad.AdConfigure
import com.sysalor.ad.ad.requestAd.AdRequest
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.adbase.interfaces.AdListener
import com.sysalor.ad.adbase.interfaces.AdLoadCallBack
import com.sysalor.ad.util.adLog
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

class AdMobNative : AdRequest() {
    companion object {
        const val ID_NATIVE_TEST = "ca-app-pub-3940256099942544/2247696110"
    }

    /**
     * Holds the NativeAd from the most recent successful load and stays null until one arrives.
     */
    var adView: NativeAd? = null
        private set
    private var adListener: AdListener? = null
    private var adCallBack: AdLoadCallBack? = null

    fun setAdCallBack(adCallBack: AdLoadCallBack?) {
        this.adCallBack = adCallBack
    }

    fun setAdListener(adListener: AdListener?) {
        this.adListener = adListener
    }

    override fun load(
        context: Context,
        adBean: AdBean,
        back: AdLoadCallBack?,
        listener: AdListener?
    ) {
        // Unlike the banner loader, both fields are set outside runOnIdleUiThread. The SDK
        // listener reads adListener when each event fires, so setAdListener can still redirect
        // events later.
        adListener = listener
        adCallBack = back
        val id = if (AdConfigure.instance.isDebug) ID_NATIVE_TEST else adBean.id
        var adMobListener = object : com.google.android.gms.ads.AdListener() {
            override fun onAdClicked() {
                adLog("广告", "NativeAd 广告 onAdClicked")
                globalListener?.onAdClick(adBean)
                adListener?.onAdClick(adBean)
            }

            override fun onAdClosed() {
                adLog("广告", "NativeAd 广告 onAdClosed")
                globalListener?.onAdClose(adBean)
                adListener?.onAdClose(adBean)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                adLog("广告", "NativeAd 广告 onAdFailedToLoad")

                // Failure uses code 2 with the SDK message, matching the other AdMob loaders,
                // before the listeners and retry run.
                back?.callback(
                    AdResult.FailAdResult(
                        adBean,
                        2,
                        loadAdError.message
                    )
                )
                globalListener?.onAdLoadedFail(adBean)
                adListener?.onAdLoadedFail(adBean)
                // Retry receives the original listener parameter, not the adListener field, even
                // if the field has changed since.
                retry(context, adBean, back, listener)
            }
        }
        val builder = AdLoader.Builder(context, id)
        // Keeps the loaded native ad and reports the successful load
        builder.forNativeAd { nativeAd ->
            this@AdMobNative.adView = nativeAd
            printAdInfo(adBean, nativeAd.responseInfo)
            back?.callback(
                AdResult.SuccessAdResult(
                    this@AdMobNative,
                    adBean,
                    0,
                    "AdMob原生广告加载成功"
                )
            )
            globalListener?.onAdLoaded(adBean)
            adListener?.onAdLoaded(adBean)
            // A success resets the retry counter, so a later failure starts its retries from zero.
            retryTimes = 0
        }
            .withAdListener(adMobListener).build().apply {
                val adRequest = com.google.android.gms.ads.AdRequest.Builder().build()
                runOnIdleUiThread {
                    // Inside apply, loadAd refers to the AdLoader just built. This deferred call
                    // is what sends the request.
                    loadAd(adRequest)
                }
            }
    }
}
