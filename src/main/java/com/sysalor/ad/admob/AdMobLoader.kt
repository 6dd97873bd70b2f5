/*
 * Loads ads through the Google Mobile Ads SDK, shows them, and manages their lifecycle. load maps
 * the ad bean's type string to a request object and starts it through loadByStrategy, with the
 * optional jobHandle wrapped as the result callback. A later SuccessAdResult comes back to
 * getAdView (banner, native) or to a show method (splash, rewarded, rewarded interstitial,
 * interstitial). Each show method casts adObject to the matching SDK class and attaches a
 * FullScreenContentCallback that forwards every event first to the caller's listener and then to
 * the global listener held by AdConfigure. pause, resume and destroy choose their work from the
 * runtime class of adObject.
 */
package com.sysalor.ad.admob

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.sysalor.ad.AdConfigure
import com.sysalor.ad.ad.requestAd.EmptyAd
import com.sysalor.ad.adbase.AdContentView
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.AdResult.SuccessAdResult
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.adbase.interfaces.AdListener
import com.sysalor.ad.adbase.interfaces.AdLoadCallBackImpl
import com.sysalor.ad.adbase.interfaces.AdLoader
import com.sysalor.ad.admob.requestAd.AdMobBanner
import com.sysalor.ad.admob.requestAd.AdMobInterstitial
import com.sysalor.ad.admob.requestAd.AdMobNative
import com.sysalor.ad.admob.requestAd.AdMobRewardedVideo
import com.sysalor.ad.admob.requestAd.AdmobAdListener
import com.sysalor.ad.admob.requestAd.AdmobRewardedInterstitial
import com.sysalor.ad.admob.requestAd.AdmobSplash
import com.sysalor.ad.admob.requestView.AdmobBannerView
import com.sysalor.ad.admob.requestView.AdmobNativeView
import com.sysalor.ad.exception.AdLoadFailException
import com.sysalor.ad.util.adLog
import com.sysalor.ad.util.adLogE
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd

/**
 * Holds no fields, so one instance can serve any number of ads; each call builds fresh request or
 * view objects.
 */
class AdMobLoader : AdLoader {

    /**
     * Type matching is exact and case-sensitive: "rewardedvideo" is all lowercase while
     * "rewardedInterstitial" is camel case, so "rewardedVideo" or any unknown string selects
     * EmptyAd.
     */
    override fun load(context: Context, adBean: AdBean, jobHandle: ((AdResult) -> Unit)?, listener: AdListener?) {
        // Any exception from building or starting the request stops here, so load never throws to
        // its caller.
        try {
            loadByStrategy(
                when (adBean.adType) {
                    "splash" -> AdmobSplash()
                    "banner" -> AdMobBanner()
                    "native" -> AdMobNative()
                    "interstitial" -> AdMobInterstitial()
                    "rewardedvideo" -> AdMobRewardedVideo()
                    "rewardedInterstitial" -> AdmobRewardedInterstitial()
                    else -> EmptyAd()
                },
                context = context,
                adBean = adBean,
                back = AdLoadCallBackImpl(jobHandle),
                listener = listener
            )
        } catch (e: Exception) {
            // Only AdLoadFailException is logged; every other exception is dropped without a log
            // line.
            if (e is AdLoadFailException) {
                adLogE("广告", "广告加载失败，跳过本次广告请求")
            }
        }
    }

    /**
     * Only "banner" and "native" produce a view; a null result, a null bean or any other type
     * returns null and fires no callbacks.
     */
    override fun getAdView(result: SuccessAdResult?, adView: AdContentView): View? {
        var view: View? = null
        when (result?.adBean?.adType) {
            "banner" -> {
                adLog("广告", "Banner 广告 onAdShow")
                // onAdShow is fired before the view is built, so both listeners hear it even if
                // the view builder returns null.
                adView.adListener?.onAdShow(result.adBean)
                AdConfigure.getInstance().onGlobalListener?.onAdShow(result.adBean)
                view = AdmobBannerView().getAdView(result, adView)
            }

            "native" -> {
                adLog("广告", "Native 广告 onAdShow")
                // Unlike the banner branch, the global listener is notified before the per-view
                // listener here.
                AdConfigure.getInstance().onGlobalListener?.onAdShow(result.adBean)
                adView.adListener?.onAdShow(result.adBean)
                view = AdmobNativeView().getAdView(result, adView)
            }
        }

        return view
    }

    /**
     * If adObject is not an AppOpenAd, the safe-call chain skips every step: nothing is shown and
     * no listener is called.
     */
    override fun showSplash(
        activity: Activity,
        group: ViewGroup?,
        adResult: SuccessAdResult,
        adListener: AdListener
    ) {
        val appOpenAd = (adResult.adObject as? AppOpenAd)

        // Maps SDK events to listener calls: dismissed goes to onAdClose, failed-to-show to
        // onAdLoadedFail, showed to onAdShow, and clicked to onAdClick. A show failure is
        // therefore reported through the load-failure hook.
        val callback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                adListener.onAdClose(adResult.adBean)
                AdConfigure.getInstance().onGlobalListener?.onAdClose(adResult.adBean)
            }

            override fun onAdFailedToShowFullScreenContent(p0: com.google.android.gms.ads.AdError) {
                super.onAdFailedToShowFullScreenContent(p0)
                adListener.onAdLoadedFail(adResult.adBean)
                AdConfigure.getInstance().onGlobalListener?.onAdLoadedFail(adResult.adBean)
            }

            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
                adListener.onAdShow(adResult.adBean)
                AdConfigure.getInstance().onGlobalListener?.onAdShow(adResult.adBean)
            }

            override fun onAdClicked() {
                super.onAdClicked()
                adListener.onAdClick(adResult.adBean)
                AdConfigure.getInstance().onGlobalListener?.onAdClick(adResult.adBean)
            }
        }
        // The callback is attached before show at 121, so events raised while the ad opens reach
        // it.
        appOpenAd?.fullScreenContentCallback = callback

        appOpenAd?.onPaidEventListener = OnPaidEventListener { adValue ->
        }

        appOpenAd?.show(activity)
    }

    override fun showRewardedVideo(
        activity: Activity,
        adResult: SuccessAdResult,
        adListener: AdListener
    ) {
        // A failed cast leaves rewardedAd null, and the method then does nothing.
        val rewardedAd = (adResult.adObject as? RewardedAd)

        // Uses the same event mapping as showSplash: the caller's listener is notified first, then
        // the global one.
        rewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                adListener.onAdClose(adResult.adBean)
                AdConfigure.getInstance().onGlobalListener?.onAdClose(adResult.adBean)
            }

            override fun onAdFailedToShowFullScreenContent(p0: com.google.android.gms.ads.AdError) {
                super.onAdFailedToShowFullScreenContent(p0)
                adListener.onAdLoadedFail(adResult.adBean)
                AdConfigure.getInstance().onGlobalListener?.onAdLoadedFail(adResult.adBean)
            }


            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
                adListener.onAdShow(adResult.adBean)
                AdConfigure.getInstance().onGlobalListener?.onAdShow(adResult.adBean)
            }

            override fun onAdClicked() {
                super.onAdClicked()
                adListener.onAdClick(adResult.adBean)
                AdConfigure.getInstance().onGlobalListener?.onAdClick(adResult.adBean)
            }
        }
        rewardedAd?.onPaidEventListener = OnPaidEventListener { p0 ->
        }

        // The SDK runs this lambda when the user earns the reward. Each listener gets its own
        // RewardItem built only from adBean, so the reward amount and type the SDK reports are not
        // passed on.
        rewardedAd?.show(activity) {
            adListener.onReward(RewardItem(adResult.adBean))
            AdConfigure.getInstance().onGlobalListener?.onReward(RewardItem(adResult.adBean))
        }
    }

    override fun showRewardedInterstitialAd(
        activity: Activity,
        adResult: SuccessAdResult,
        adListener: AdListener
    ) {
        // A failed cast makes every following call a no-op.
        val rewardedInterstitialAd = adResult.adObject as? RewardedInterstitialAd
        // Uses the same event mapping and listener order as the other full-screen formats.
        rewardedInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                adListener.onAdClose(adResult.adBean)
                AdConfigure.getInstance().onGlobalListener?.onAdClose(adResult.adBean)
            }

            override fun onAdFailedToShowFullScreenContent(p0: com.google.android.gms.ads.AdError) {
                super.onAdFailedToShowFullScreenContent(p0)
                adListener.onAdLoadedFail(adResult.adBean)
                AdConfigure.getInstance().onGlobalListener?.onAdLoadedFail(adResult.adBean)
            }


            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
                adListener.onAdShow(adResult.adBean)
                AdConfigure.getInstance().onGlobalListener?.onAdShow(adResult.adBean)
            }

            override fun onAdClicked() {
                super.onAdClicked()
                adListener.onAdClick(adResult.adBean)
                AdConfigure.getInstance().onGlobalListener?.onAdClick(adResult.adBean)
            }
        }

        rewardedInterstitialAd?.onPaidEventListener = OnPaidEventListener { p0 ->
        }

        // The reward lambda is separate from the callback, so onReward can arrive without
        // onAdClose, or the other way round.
        rewardedInterstitialAd?.show(activity) {
            adListener.onReward(RewardItem(adResult.adBean))
            AdConfigure.getInstance().onGlobalListener?.onReward(RewardItem(adResult.adBean))
        }
    }

    override fun showInterstitialAd(activity: Activity, adResult: SuccessAdResult, adListener: AdListener) {
        // Unlike the rewarded formats, show takes no reward lambda, so no onReward is ever sent.
        val interstitialAd = (adResult.adObject as? InterstitialAd)
        // Uses the same event mapping as the other full-screen formats; a failed show reaches
        // onAdLoadedFail.
        interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent()
                adListener.onAdClose(adResult.adBean)
                AdConfigure.getInstance().onGlobalListener?.onAdClose(adResult.adBean)
            }

            override fun onAdFailedToShowFullScreenContent(p0: com.google.android.gms.ads.AdError) {
                super.onAdFailedToShowFullScreenContent(p0)
                adListener.onAdLoadedFail(adResult.adBean)
                AdConfigure.getInstance().onGlobalListener?.onAdLoadedFail(adResult.adBean)
            }


            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
                adListener.onAdShow(adResult.adBean)
                AdConfigure.getInstance().onGlobalListener?.onAdShow(adResult.adBean)
            }

            override fun onAdClicked() {
                super.onAdClicked()
                adListener.onAdClick(adResult.adBean)
                AdConfigure.getInstance().onGlobalListener?.onAdClick(adResult.adBean)
            }
        }

        interstitialAd?.onPaidEventListener = OnPaidEventListener { p0 ->
        }

        interstitialAd?.show(activity)
    }

    /**
     * A null result, or any adObject that matches no branch, falls through with no effect.
     */
    override fun pause(result: SuccessAdResult?) {
        when (val adObj = result?.adObject) {
            is AdMobBanner -> {
                adLog("广告", "暂停 横幅广告")
                // Of all the branches, only the banner one does more than log: it pauses its
                // AdView, and adView may be null.
                adObj.adView?.pause()
            }
            is AdMobNative -> {
                adLog("广告", "暂停 原生广告")
            }
            is InterstitialAd -> {
                adLog("广告", "暂停 插屏广告")
            }
            is AppOpenAd -> {
                adLog("广告", "暂停 开屏广告监听")
            }
            is RewardedAd -> {
                adLog("广告", "暂停 激励视频广告监听")
            }
            is RewardedInterstitialAd -> {
                adLog("广告", "暂停 激励插屏广告监听")
            }
        }
    }

    override fun resume(result: SuccessAdResult?) {
        // Mirrors pause: only the banner's AdView is resumed, and the other types only log.
        when (val adObj = result?.adObject) {
            is AdMobBanner -> {
                adLog("广告", "可见可交互 横幅广告")
                adObj.adView?.resume()
            }
            is AdMobNative -> {
                adLog("广告", "可见可交互 原生广告")
            }
            is InterstitialAd -> {
                adLog("广告", "可见可交互 插屏广告")
            }
            is AppOpenAd -> {
                adLog("广告", "可见可交互 开屏广告监听")
            }
            is RewardedAd -> {
                adLog("广告", "可见可交互 激励视频广告监听")
            }
            is RewardedInterstitialAd -> {
                adLog("广告", "可见可交互 激励插屏广告监听")
            }
        }
    }

    /**
     * For banner and native, listeners and callbacks are cleared before destroy is called, so the
     * teardown steps cannot call back into app code.
     */
    override fun destroy(result: SuccessAdResult?) {
        when (val adObj = result?.adObject) {
            is AdMobBanner -> {
                adLog("广告", "销毁AdMob 横幅广告")
                // Dropping the request object's listener and callback stops later load or click
                // events from reaching the caller.
                adObj.setAdListener(null)
                adObj.setAdCallBack(null)
                adObj.adView?.removeAllViews()
                // The AdView's listener is replaced with a fresh AdmobAdListener rather than set
                // to null.
                adObj.adView?.adListener = AdmobAdListener()
                adObj.adView?.onPaidEventListener = null
                adObj.adView?.setOnClickListener(null)
                // Video lifecycle callbacks are removed before stop at 302, so stopping the video
                // fires none of them.
                adObj.adView?.videoController?.setVideoLifecycleCallbacks(null)
                adObj.adView?.videoController?.stop()
                // destroy runs last, after the views are removed and every listener is detached.
                adObj.adView?.destroy()
            }
            is AdMobNative -> {
                adLog("广告", "销毁AdMob 原生广告")
                adObj.setAdListener(null)
                adObj.setAdCallBack(null)
                // An empty lambda takes the place of any existing mute listener.
                adObj.adView?.setMuteThisAdListener {  }
                adObj.adView?.setOnPaidEventListener(null)
                adObj.adView?.destroy()
            }
            is InterstitialAd -> {
                adLog("广告", "销毁AdMob 插屏广告")
                // For full-screen ads, no destroy call is made; clearing the callback and the paid
                // listener removes the references the show methods attached.
                adObj.fullScreenContentCallback = null
                adObj.onPaidEventListener = null
            }
            is AppOpenAd -> {
                adLog("广告", "销毁AdMob 开屏广告监听")
                // Same cleanup as the interstitial branch; the app-open ad object itself is left
                // as it is.
                adObj.fullScreenContentCallback = null
                adObj.onPaidEventListener = null
            }
            is RewardedAd -> {
                adLog("广告", "销毁 激励视频广告监听")
                // Clears the callback that showRewardedVideo set. The reward lambda passed to show
                // is not touched here.
                adObj.fullScreenContentCallback = null
                adObj.onPaidEventListener = null
            }
            is RewardedInterstitialAd -> {
                adLog("广告", "销毁 激励插屏广告监听")
                // Clears what showRewardedInterstitialAd attached; after this, events from this
                // object reach neither listener.
                adObj.fullScreenContentCallback = null
                adObj.onPaidEventListener = null
            }
        }
    }
}
