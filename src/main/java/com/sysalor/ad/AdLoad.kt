/*
 * Acts as the static entry point callers use to load, show, embed and manage the lifecycle of ads.
 * It holds an optional registered Activity, which serves as the default for loading context and
 * for showing. Each load overload narrows a placement id or id array down to a list of AdBean.
 * When forceLoad is off, the list overload first asks AdManager for a cached result. Failures
 * before any load reach onResult as an EmptyAdResult with code 2 and a message. Show, view and
 * lifecycle calls create a new Api for each call and forward to it.
 */
package com.sysalor.ad

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.sysalor.ad.adbase.AdContentView
import com.sysalor.ad.adbase.AdPlacement
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.adbase.interfaces.AdListener

/**
 * 广告加载
 */
@SuppressLint("StaticFieldLeak")
@Suppress("MemberVisibilityCanBePrivate", "unused")
object AdLoad {

    /**
     * Kept in an object, so the Activity stays referenced until unregister clears it. Pair
     * register with unregister across the Activity's lifecycle.
     */
    var activity: Activity? = null

    /**
     * Evaluated on every read. With no registered Activity and no prior AdConfigure.init, reading
     * it throws because the fallback property is lateinit.
     */
    val context: Context
        get() = activity ?: AdConfigure.instance.context

    /**
     * 反注册 Activity
     */
    fun unregister() {
        activity = null
        System.gc()
    }

    /**
     * 注册 Activity
     */
    fun register(activity: Activity) {
        this.activity = activity
    }

    /**
     * 加载广告
     * @param context 上下文
     * @param adPlacementId 广告位置Id
     * @param forceLoad 强制加载新的
     * @param onResult 广告加载结果回调
     * @param adListener 广告加载监听回调
     */
    fun load(
        context: Context? = this.context,
        adPlacementId: String,
        forceLoad: Boolean = false,
        onResult: ((AdResult) -> Unit)? = null,
        adListener: AdListener? = null
    ) {
        // The default expression yields a non-null Context or throws, so this else branch runs
        // only when a caller passes null explicitly.
        if (context != null) {
            load(context, arrayOf(adPlacementId), forceLoad, onResult, adListener)
        } else {
            onResult?.invoke(AdResult.EmptyAdResult(AdBean(), 2, "context is null"))
        }
    }

    /**
     * 加载广告
     * @param context 上下文
     * @param adPlacementIds 广告位置Ids
     * @param forceLoad 强制加载新的，当 force 参数为 false 时
     * 如果缓存池中有该广告则直接回调 onResult
     * 如果无该广告则直接进行加载
     * 当 force 参数为 true 时
     * 无论缓存池中是否有该广告都会进行加载
     * @param onResult 广告加载结果回调
     * @param adListener 广告加载监听回调
     */
    fun load(
        context: Context? = this.context,
        adPlacementIds: Array<String>,
        forceLoad: Boolean = false,
        onResult: ((AdResult) -> Unit)? = null,
        adListener: AdListener? = null
    ) {
        if (context != null) {
            // The vararg spread turns the id array into the bean lookup. The resulting list then
            // goes to the list overload with the same flags and callbacks.
            load(context, Api().getAdBeans(*adPlacementIds).toMutableList(), forceLoad, onResult, adListener)
        } else {
            onResult?.invoke(AdResult.EmptyAdResult(AdBean(), 2, "context is null"))
        }
    }

    /**
     * 加载广告
     * @param context 上下文
     * @param adBeans 广告配置信息Beans
     * @param forceLoad 强制加载新的，当 force 参数为 false 时
     * 如果缓存池中有该广告则直接回调 onResult
     * 如果无该广告则直接进行加载
     * 当 force 参数为 true 时
     * 无论缓存池中是否有该广告都会进行加载
     * @param onResult 广告加载结果回调
     * @param adListener 广告加载监听回调
     */
    fun load(
        context: Context? = this.context,
        adBeans: List<AdBean>,
        forceLoad: Boolean = false,
        onResult: ((AdResult) -> Unit)? = null,
        adListener: AdListener? = null
    ) {
        if (context != null) {
            // Forcing skips the cache entirely and passes the list to Api as given, even when it
            // is empty.
            if (forceLoad) {
                Api().load(context, adBeans, onResult, adListener)
            } else {
                if (adBeans.isNotEmpty()) {
                    // 如果缓存有则不需要进行再次加载
                    val cacheAdResult = AdManager.instance.getCache(adBeans[0].placement)
                    if (cacheAdResult != null) {
                        onResult?.invoke(cacheAdResult)
                    } else {
                        Api().load(context, adBeans, onResult, adListener)
                    }
                } else {
                    // An empty list without forceLoad never reaches Api; the caller is told
                    // through onResult alone.
                    onResult?.invoke(
                        AdResult.EmptyAdResult(
                            AdBean(),
                            2,
                            "AdBeans is null"
                        )
                    )
                }
            }
        } else {
            onResult?.invoke(AdResult.EmptyAdResult(AdBean(), 2, "context is null"))
        }
    }

    /**
     * 按广告类型展示全屏广告
     * @param activity 广告Activity
     * @param adResult 广告加载信息
     * @param adListener 广告回调监听
     */
    fun showFullScreenAd(
        activity: Activity? = this.activity,
        adResult: AdResult.SuccessAdResult,
        adListener: AdListener
    ) {
        // Matching is exact and case-sensitive. Any other adType, such as a banner or native type,
        // does nothing, and adListener is never called. Splash ads get a null parent container
        // here.
        when (adResult.adBean.adType) {
            "splash" -> {
                showSplashAd(activity, null, adResult, adListener)
            }
            "interstitial" -> {
                showInterstitialAd(activity, adResult, adListener)
            }
            "rewardedvideo" -> {
                showRewardedVideoAd(activity, adResult, adListener)
            }
            "rewardedInterstitial" -> {
                showRewardedInterstitialAd(activity, adResult, adListener)
            }
            else -> Unit
        }
    }

    /**
     * 展示激励插页广告
     * @param activity 广告Activity
     * @param adResult 广告加载信息
     * @param adListener 广告回调监听
     */
    fun showRewardedInterstitialAd(
        activity: Activity? = this.activity,
        adResult: AdResult.SuccessAdResult,
        adListener: AdListener
    ) {
        // A null activity makes this, and the other show methods, a silent no-op; no listener
        // callback fires.
        if (activity != null) {
            Api().showRewardedInterstitialAd(activity, adResult, adListener)
        }
    }

    /**
     * 展示激励视频广告
     * @param activity 广告Activity
     * @param adResult 广告加载信息
     * @param adListener 广告回调监听
     */
    fun showRewardedVideoAd(
        activity: Activity? = this.activity,
        adResult: AdResult.SuccessAdResult,
        adListener: AdListener
    ) {
        if (activity != null) {
            Api().showRewardedVideo(activity, adResult, adListener)
        }
    }

    /**
     * 展示插页广告
     * @param activity 广告Activity
     * @param adResult 广告加载信息
     * @param adListener 广告回调监听
     */
    fun showInterstitialAd(
        activity: Activity? = this.activity,
        adResult: AdResult.SuccessAdResult,
        adListener: AdListener
    ) {
        if (activity != null) {
            Api().showInterstitialAd(activity, adResult, adListener)
        }
    }

    /**
     * 展示开屏广告
     *
     * @param activity 广告Activity
     * @param parent 加载开屏广告的容器View
     * @param adResult 广告加载信息
     * @param adListener 广告回调监听
     */
    fun showSplashAd(
        activity: Activity?,
        parent: ViewGroup?,
        adResult: AdResult.SuccessAdResult,
        adListener: AdListener
    ) {
        if (activity != null) {
            Api().showSplash(activity, parent, adResult, adListener)
        }
    }

    /**
     * 判断广告位是否已配置
     * @param adPlacementId 广告位
     * @return 是否已配置
     */
    fun isConfigured(adPlacementId: String): Boolean {
        // Returns false when no strategy was set through init.
        return AdConfigure.instance.adStrategy?.isConfigured(adPlacementId) ?: false
    }

    /**
     * 判断广告位是否可用
     * @param adPlacementId 广告位
     * @return 是否可用
     */
    fun isAvailable(adPlacementId: String): Boolean {
        return AdConfigure.instance.adStrategy?.isAvailable(adPlacementId) ?: false
    }

    /**
     * 判断该广告位是否有广告配置信息
     */
    fun hasAdConfig(adPlacement: String): Boolean {
        // A null or empty bean list for the placement both count as not configured.
        return AdPlacement.getAdBeans(adPlacement)?.isNotEmpty() == true
    }

    /**
     * 广告位是否被忽略
     */
    fun isIgnored(adPlacementId: String): Boolean {
        return AdPlacement.isIgnored(adPlacementId)
    }

    /**
     * 添加广告位到排除列表
     */
    fun addExcludePlacement(adPlacement: String) {
        AdPlacement.addExcluded(adPlacement)
    }

    /**
     * 删除排除广告位
     */
    fun removeExcludePlacement(adPlacement: String) {
        AdPlacement.removeExcluded(adPlacement)
    }

    /**
     * 广告View添加到父布局
     */
    fun addAdView(parent: ViewGroup?, adView: View?) {
        if (adView != null) {
            // Android throws when adding a View that already has a parent, so the View is detached
            // first. The cast assumes that parent is a ViewGroup. Any throwable is only printed,
            // so a failed attach leaves the container as it was at the failure point.
            try {
                // 先从原父布局中移除广告View
                if (adView.parent != null) {
                    (adView.parent as ViewGroup).removeView(adView)
                }
                // Clearing first keeps at most one ad in the container. The ad fills the width and
                // wraps its height.
                parent?.removeAllViews()
                parent?.visibility = View.VISIBLE
                parent?.addView(
                    adView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 从父布局移除广告View
     */
    fun removeAdView(parent: ViewGroup?) {
        // GONE hides the container and also frees its layout space, undoing the VISIBLE set in
        // addAdView.
        parent?.removeAllViews()
        parent?.visibility = View.GONE
    }

    /**
     * Native and banner lookups share one path; the ad type decides nothing here.
     */
    fun getNativeAdView(
        adResult: AdResult.SuccessAdResult?,
        nativeAdView: AdContentView
    ): View? {
        return getAdView(adResult, nativeAdView)
    }

    fun getBannerAdView(
        adResult: AdResult.SuccessAdResult?,
        nativeAdView: AdContentView
    ): View? {
        return getAdView(adResult, nativeAdView)
    }

    fun getAdView(
        adResult: AdResult.SuccessAdResult?,
        nativeAdView: AdContentView
    ): View? {
        return Api().getAdView(adResult, nativeAdView)
    }

    /**
     * Lifecycle calls pass a nullable result straight to Api. How null is handled is left to Api.
     */
    fun destroy(adResult: AdResult.SuccessAdResult?) {
        Api().destroy(adResult)
    }

    fun pause(adResult: AdResult.SuccessAdResult?) {
        Api().pause(adResult)
    }

    fun resume(adResult: AdResult.SuccessAdResult?) {
        Api().resume(adResult)
    }
}
