/*
 * Holds helpers for the AdMob loaders: revenue reporting, adaptive banner sizing, error-code text
 * and a success log. analAdValue converts an AdValue from micros to currency units. It then sends
 * the amount to Firebase Analytics under three event names and passes it to the global listener.
 * printAdInfo is the first thing each loader's onAdLoaded calls.
 */
package com.sysalor.ad.admob.requestAd

import android.content.Context
import android.os.Bundle
import com.sysalor.ad.AdConfigure
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.util.DensityUtil
import com.sysalor.ad.util.adLog
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import com.google.firebase.analytics.FirebaseAnalytics

fun analAdValue(adValue: AdValue, info: ResponseInfo?, adPlacementId: String) {
    try {
        // These values will be in micros. So 1,000,000 is equal to $1.
        adLog("广告价值统计", adPlacementId)
        val valueMicros = adValue.valueMicros // 广告价值
        val currencyCode = adValue.currencyCode // 货币
        val precisionType = adValue.precisionType  //价值精度级别

        val adNetwork = info?.mediationAdapterClassName // 广告来源

        //货币单位
        val value = valueMicros / 1000000.00

        //广告价值统计
        val params = Bundle()
        // value holds the amount in whole currency units, so 2,500 micros gives 0.0025. The same
        // Bundle is reused for all three events below.
        params.putDouble("value", value)
        params.putString("currency", currencyCode)
        params.putString("precisionType", precisionType.toString())
        // adNetwork is null when info is null, and the key is then stored with a null value.
        params.putString("adNetwork", adNetwork)

        adLog("广告价值统计", params.toString())
        //广告价值上传至 Google analytics 服务器中
        FirebaseAnalytics.getInstance(AdConfigure.instance.context).logEvent("Ad_Impression_Revenue", params)

        FirebaseAnalytics.getInstance(AdConfigure.instance.context).logEvent("a_用户综合价值", params)

        FirebaseAnalytics.getInstance(AdConfigure.instance.context).logEvent("remote_用户综合价值", params)

        // The listener receives the converted amount rather than micros, keyed by adPlacementId.
        AdConfigure.instance.onGlobalListener?.onValue(adPlacementId, value)
    } catch (e: Throwable) {
        // Any Throwable, including one from Firebase, is caught and printed here, so revenue
        // reporting never throws to its caller.
        e.printStackTrace()
    }
}

fun getAdSize(context: Context): AdSize {
    // Use the full screen width in dp as the ad width.
    val density = DensityUtil.getDensity(context)
    //屏幕宽度（像素）
    val widthPixels = DensityUtil.getScreenWidth(context)
    //屏幕宽度(dp)
    val width = widthPixels / density
    // The width is screen pixels divided by density, so 1080 pixels at density 3 gives 360. toInt
    // drops any fraction before the SDK picks an anchored adaptive size for the current
    // orientation.
    val adaptiveBannerAdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
        context,
        width.toInt()
    )
    return adaptiveBannerAdSize
}


//错误代码
fun getFailedCodeInfo(code: Int) = when (code) {
    // Codes 0 to 3 get fixed texts. Any other code, including a negative one, falls to the else
    // branch, which keeps the number.
    0 -> "admob 内部发生了一些事情; 例如，从广告服务器收到无效响应 code:0"
    1 -> "admob 广告请求无效; 例如，广告单元ID不正确。。code:1"
    2 -> "admob 由于网络连接，广告请求未成功。code:2"
    3 -> "admob 没有填充广告 code:3"
    else -> "其他错误 code: $code"
}

/**
 * Logs one block between dashed lines. The mediation adapter name is logged as null when info is
 * null.
 */
fun printAdInfo(adBean: AdBean, info: ResponseInfo?) {
    adLog("广告", "-------------------------------------------------------------------")
    adLog("广告", "广告加载成功")
    adLog("广告", "广告商:${adBean.advertiser}")
    adLog("广告", "广告位:${adBean.placement}")
    adLog("广告", "广告ID:${adBean.id}")
    adLog("广告", "广告类型:${adBean.adType}")
    adLog("广告", "广告中介提供商:${info?.mediationAdapterClassName}")
    adLog("广告", "-------------------------------------------------------------------")
}
