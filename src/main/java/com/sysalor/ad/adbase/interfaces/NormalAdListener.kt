/*
 * Adapts the AdListener interface to assignable lambdas. Each event override passes its arguments
 * to a matching nullable function field. Each same-named overload that takes a function stores
 * that function in the field. Handlers can be registered before or after events start. A field
 * left null makes its event do nothing, and registering again replaces the earlier handler rather
 * than adding a second one.
 */
package com.sysalor.ad.adbase.interfaces

import com.sysalor.ad.adbase.bean.AdBean

open class NormalAdListener: AdListener {
    /**
     * Java callers see this as a plain public field. The handler takes AdBean? even though every
     * override here passes a non-null bean.
     */
    @JvmField
    var showCallback: ((bean: AdBean?) -> Unit)? = null
    @JvmField
    var closeCallback: ((bean: AdBean?) -> Unit)? = null
    @JvmField
    var clickCallback: ((bean: AdBean?) -> Unit)? = null
    @JvmField
    var loadedCallback: ((bean: AdBean?) -> Unit)? = null
    @JvmField
    var rewardedCallback: ((bean: AdBean?) -> Unit)? = null
    @JvmField
    var loadedFailCallback: ((bean: AdBean?) -> Unit)? = null
    @JvmField
    var disLikeCallback: ((bean: AdBean?) -> Unit)? = null
    @JvmField
    var skipCallback: ((bean: AdBean?) -> Unit)? = null
    @JvmField
    var timeOverCallback: ((bean: AdBean?) -> Unit)? = null
    /**
     * Unlike the other handlers, this one receives a placement string and a Double value instead
     * of an AdBean, to match onValue.
     */
    @JvmField
    var valueCallback: ((placement: String, value: Double) -> Unit)? = null

    /**
     * Each override below calls its handler only when one is set, so events with no registered
     * handler are dropped without notice.
     */
    override fun onAdShow(adBean: AdBean) {
        showCallback?.invoke(adBean)
    }

    override fun onAdClose(adBean: AdBean) {
        closeCallback?.invoke(adBean)
    }

    override fun onAdClick(adBean: AdBean) {
        clickCallback?.invoke(adBean)
    }

    override fun onAdLoaded(adBean: AdBean) {
        loadedCallback?.invoke(adBean)
    }

    override fun onAdRewarded(adBean: AdBean) {
        rewardedCallback?.invoke(adBean)
    }

    override fun onAdLoadedFail(adBean: AdBean) {
        loadedFailCallback?.invoke(adBean)
    }

    override fun onAdDisLike(adBean: AdBean) {
        disLikeCallback?.invoke(adBean)
    }

    override fun onAdSkip(adBean: AdBean) {
        skipCallback?.invoke(adBean)
    }

    override fun onTimeOver(adBean: AdBean) {
        timeOverCallback?.invoke(adBean)
    }

    override fun onValue(placement: String, value: Double) {
        valueCallback?.invoke(placement, value)
    }

    /**
     * 广告点击回调
     */
    fun onAdClick(onAdClick: ((adBean: AdBean?) -> Unit)) {
        // This shares its name with the event override. Kotlin picks this overload because the
        // argument is a function, not an AdBean, and it overwrites any click handler set earlier.
        clickCallback = onAdClick
    }

    /**
     * 广告关闭回调
     */
    fun onAdClose(adClose: (adBean: AdBean?) -> Unit) {
        closeCallback = adClose
    }

    /**
     * 广告不喜欢回调
     */
    fun onAdDisLike(onAdDisLike: (adBean: AdBean?) -> Unit) {
        disLikeCallback = onAdDisLike
    }

    /**
     * 广告加载成功回调
     */
    fun onAdLoaded(onAdLoaded: (adBean: AdBean?) -> Unit) {
        loadedCallback = onAdLoaded
    }

    /**
     * 广告加载失败回调
     */
    fun onAdLoadedFail(onAdLoadedFail: (adBean: AdBean?) -> Unit) {
        loadedFailCallback = onAdLoadedFail
    }

    /**
     * 广告激励回调
     */
    fun onAdRewarded(onAdRewarded: (adBean: AdBean?) -> Unit) {
        rewardedCallback = onAdRewarded
    }

    /**
     * 广告展示回调
     */
    fun onAdShow(onAdShow: (adBean: AdBean?) -> Unit) {
        showCallback = onAdShow
    }

    /**
     * 广告跳过回调
     */
    fun onAdSkip(onAdSkip: (adBean: AdBean?) -> Unit) {
        skipCallback = onAdSkip
    }

    /**
     * 广告时间结束回调
     */
    fun onTimeOver(onTimeOver: (adBean: AdBean?) -> Unit) {
        timeOverCallback = onTimeOver
    }

    /**
     * 广告付费回调
     */
    fun onValue(onAdValue: (placement: String, value: Double) -> Unit) {
        // Replaces the handler that onValue(placement, value) calls; passing a new lambda discards
        // the previous one.
        valueCallback = onAdValue
    }
}
