/*
 * Loads an AdMob rewarded interstitial ad for one AdBean and passes the result to the load
 * callback, the global listener and the per-call listener. A success clears retryTimes. A failure
 * passes the same four arguments to retry. The SDK load itself is queued through
 * runOnIdleUiThread. Unlike the rewarded and splash loaders, this one describes a failure through
 * getFailedCodeInfo on the error code, not the SDK message text.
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
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback

class AdmobRewardedInterstitial : AdRequest() {

    companion object {}

    override fun load(context: Context, adBean: AdBean, back: AdLoadCallBack?, listener: AdListener?) {
        // In debug mode a fixed unit id replaces adBean.id. Callbacks still report adBean.
        val id = if (AdConfigure.instance.isDebug) {
            "ca-app-pub-3940256099942544/5354046379"
        } else {
            adBean.id
        }

        val admobListener = object : RewardedInterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedInterstitialAd) {
                printAdInfo(adBean, ad.responseInfo)
                back?.callback(AdResult.SuccessAdResult(ad, adBean, 0, "AdMob激励插屏加载成功"))

                globalListener?.onAdLoaded(adBean)
                listener?.onAdLoaded(adBean)
                // retryTimes is reset only on success, and only after every listener has been
                // told.
                retryTimes = 0
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                // A failure always uses code 2. For example, error code 3 becomes the no-fill text
                // from getFailedCodeInfo.
                back?.callback(
                    AdResult.FailAdResult(
                        adBean,
                        2,
                        getFailedCodeInfo(adError.code)
                    )
                )

                globalListener?.onAdLoadedFail(adBean)
                listener?.onAdLoadedFail(adBean)
                retry(context, adBean, back, listener)
            }
        }

        //加载广告获取广告对象
        //Load the ad to get the ad object
        val adRequest = com.google.android.gms.ads.AdRequest.Builder().build()

        runOnIdleUiThread {
            RewardedInterstitialAd.load(context, id, adRequest, admobListener)
        }
    }
}
