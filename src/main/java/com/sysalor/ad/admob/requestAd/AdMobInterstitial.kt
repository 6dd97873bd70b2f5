/*
 * Loads an AdMob interstitial for an AdBean and reports only the load outcome. The outcome goes to
 * the AdLoadCallBack, the shared globalListener and the listener passed in. The class keeps no ad
 * state of its own. The callback object is built first, the SDK load call then runs inside
 * runOnIdleUiThread, and a failure passes the same arguments to retry.
 */
package com.sysalor.ad.admob.requestAd

import android.content.Context
import com.sysalor.ad.AdConfigure
import com.sysalor.ad.ad.requestAd.AdRequest
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.adbase.interfaces.AdListener
import com.sysalor.ad.adbase.interfaces.AdLoadCallBack
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class AdMobInterstitial : AdRequest() {

    companion object {
        const val ID_INTERSTITIAL_TEST = "ca-app-pub-3940256099942544/1033173712"
    }

    override fun load(
        context: Context,
        adBean: AdBean,
        back: AdLoadCallBack?,
        listener: AdListener?
    ) {

        // When isDebug is set, the fixed test unit ID replaces adBean.id for every request.
        val id = if (AdConfigure.instance.isDebug) ID_INTERSTITIAL_TEST else adBean.id

        // This is built outside the UI block but is only called by the SDK after
        // InterstitialAd.load starts the request.
        val adLoadCallback = object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                back?.callback(
                    AdResult.FailAdResult(
                        adBean,
                        2,
                        loadAdError.message
                    )
                )
                globalListener?.onAdLoadedFail(adBean)
                listener?.onAdLoadedFail(adBean)

                // Retry runs after the callback and both listeners have been told of the failure.
                retry(context, adBean, back, listener)
            }

            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                //加载成功。
                val responseInfo = interstitialAd.responseInfo
                printAdInfo(adBean, responseInfo)
                // Unlike the banner and native loaders, this success result carries the
                // InterstitialAd object itself. That result is the only reference to the loaded ad
                // this class hands out.
                back?.callback(
                    AdResult.SuccessAdResult(
                        interstitialAd,
                        adBean,
                        0,
                        "AdMob 插屏广告加载成功"
                    )
                )
                globalListener?.onAdLoaded(adBean)
                listener?.onAdLoaded(adBean)
                retryTimes = 0
            }
        }
        runOnIdleUiThread {
            val adRequest = com.google.android.gms.ads.AdRequest.Builder().build()
            InterstitialAd.load(context, id, adRequest, adLoadCallback)
        }
    }
}
