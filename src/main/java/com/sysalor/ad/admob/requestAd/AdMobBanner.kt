/*
 * Loads one AdMob banner for an AdBean and reports the outcome to three receivers: the
 * AdLoadCallBack passed to load, the shared globalListener and an instance AdListener. Inside
 * runOnIdleUiThread, load swaps in a fresh AdView and attaches an SDK listener that turns SDK
 * events into those calls. It then starts the request. On failure it calls retry with the same
 * arguments. On success it hands back this object, whose adView property then holds the loaded
 * view.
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
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class AdMobBanner : AdRequest() {
    companion object {
        const val ID_BANNER_TEST = "ca-app-pub-3940256099942544/6300978111"
    }

    /**
     * Callers can read this after a successful load; only load replaces it.
     */
    var adView: AdView? = null
        private set
    /**
     * The SDK listener reads this field when each event fires. A later setAdListener call
     * therefore redirects click, close and load events from a banner that is already loading.
     */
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

        runOnIdleUiThread {
            adCallBack = back
            adListener = listener
            // When isDebug is set, every banner requests this fixed test unit ID instead of the
            // bean's own ID.
            val id = if (AdConfigure.instance.isDebug) ID_BANNER_TEST else adBean.id
            // Every load creates a new AdView and overwrites the previous reference. The old view
            // is destroyed first.
            this@AdMobBanner.adView?.destroy()
            val adView = AdView(context)
            adView?.adUnitId = id
            adView?.adSize = AdSize.BANNER
            this@AdMobBanner.adView = adView
            val adMobListener = object : com.google.android.gms.ads.AdListener() {
                override fun onAdClicked() {
                    adLog("广告", "Banner 广告 onAdClicked")
                    globalListener?.onAdClick(adBean)
                    adListener?.onAdClick(adBean)
                }

                override fun onAdClosed() {
                    adLog("广告", "Banner 广告 onAdClosed")
                    globalListener?.onAdClose(adBean)
                    adListener?.onAdClose(adBean)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    adLog("广告", "Banner 广告 onAdFailedToLoad")
                    // On failure the load callback is told first, with code 2 and the SDK message.
                    // The global and instance listeners follow, and retry starts last, using the
                    // original listener parameter rather than the field.
                    back?.callback(
                        AdResult.FailAdResult(
                            adBean,
                            2,
                            loadAdError.message
                        )
                    )
                    globalListener?.onAdLoadedFail(adBean)
                    adListener?.onAdLoadedFail(adBean)

                    retry(context, adBean, back, listener)
                }

                override fun onAdLoaded() {
                    //加载成功。
                    adLog("广告", "Banner 广告 onAdLoaded")
                    val responseInfo = this@AdMobBanner.adView?.responseInfo
                    printAdInfo(adBean, responseInfo)
                    // The success result wraps this AdMobBanner rather than the AdView, so
                    // receivers read adView from it; code 0 marks success.
                    back?.callback(
                        AdResult.SuccessAdResult(
                            this@AdMobBanner,
                            adBean,
                            0,
                            "AdMob横幅广告加载成功"
                        )
                    )
                    globalListener?.onAdLoaded(adBean)
                    adListener?.onAdLoaded(adBean)
                    // Resetting the counter after a success means a later failure starts its
                    // retries from zero.
                    retryTimes = 0
                }
            }
            // The listener is attached before loadAd is called, so it is in place for every event
            // of this request.
            adView?.setAdListener(adMobListener)
            val adRequest = com.google.android.gms.ads.AdRequest.Builder().build()
            adView?.loadAd(adRequest)
        }
    }
}
