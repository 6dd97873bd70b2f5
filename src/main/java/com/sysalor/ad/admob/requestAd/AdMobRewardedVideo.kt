/*
 * Loads an AdMob rewarded ad for one AdBean and reports the outcome in order to the load callback,
 * the global listener and the per-call listener. The SDK load call is queued through
 * runOnIdleUiThread. The anonymous callback keeps hold of the load arguments, so a failure can
 * pass them unchanged to retry.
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
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class AdMobRewardedVideo : AdRequest() {

    companion object {}

    override fun load(context: Context, adBean: AdBean, back: AdLoadCallBack?, listener: AdListener?) {
        // In debug mode a fixed unit id is loaded instead of adBean.id, but adBean is still what
        // every callback reports.
        val id = if (AdConfigure.instance.isDebug) {
            "ca-app-pub-3940256099942544/5224354917"
        } else {
            adBean.id
        }
        val admobListener = object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                printAdInfo(adBean, ad.responseInfo)
                // The loaded RewardedAd is returned inside SuccessAdResult with code 0.
                back?.callback(AdResult.SuccessAdResult(ad, adBean, 0, "AdMob激励广告加载成功"))

                globalListener?.onAdLoaded(adBean)
                listener?.onAdLoaded(adBean)
                retryTimes = 0
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                // A failure reports code 2 with the SDK's message text, then notifies both
                // listeners before the retry.
                back?.callback(AdResult.FailAdResult(adBean, 2, adError.message))

                globalListener?.onAdLoadedFail(adBean)
                listener?.onAdLoadedFail(adBean)
                retry(context, adBean, back, listener)
            }
        }

        val adRequest = com.google.android.gms.ads.AdRequest.Builder().build()

        runOnIdleUiThread {
            RewardedAd.load(context, id, adRequest, admobListener)
        }

    }
}
