/*
 * Loads an AdMob app-open ad for one AdBean and reports through the callback, the global listener
 * and the per-call listener, just as the rewarded loaders do. A failure passes the SDK message
 * with code 2, then hands the unchanged arguments to retry. A success clears retryTimes. The SDK
 * call is queued through runOnIdleUiThread.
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
import com.google.android.gms.ads.appopen.AppOpenAd

class AdmobSplash : AdRequest() {

    companion object {}

    override fun load(context: Context, adBean: AdBean, back: AdLoadCallBack?, listener: AdListener?) {

        // In debug mode a fixed unit id is loaded in place of adBean.id.
        val id = if (AdConfigure.instance.isDebug) {
            "ca-app-pub-3940256099942544/9257395921"
        } else {
            adBean.id
        }
        val admobListener = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                //加载成功,返回广告对象
                //Loading successful, return AD object
                printAdInfo(adBean, ad.responseInfo)
                // The AppOpenAd object reaches the caller through SuccessAdResult with code 0. No
                // reference to it is kept in this class.
                back?.callback(AdResult.SuccessAdResult(ad, adBean, 0, "Admob 开屏广告加载成功"))
                globalListener?.onAdLoaded(adBean)
                listener?.onAdLoaded(adBean)
                retryTimes = 0
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                back?.callback(AdResult.FailAdResult(adBean, 2, adError.message))
                globalListener?.onAdLoadedFail(adBean)
                listener?.onAdLoadedFail(adBean)
                // retry gets the same context, adBean, callback and listener, after both listeners
                // have already seen the failure.
                retry(context, adBean, back, listener)
            }
        }

        //加载广告获取广告对象
        //Load the ad to get the ad object
        val adRequest = com.google.android.gms.ads.AdRequest.Builder().build()

        runOnIdleUiThread {
            AppOpenAd.load(context, id, adRequest, admobListener)
        }


    }

}
