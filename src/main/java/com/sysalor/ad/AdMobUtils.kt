/*
 * Offers static entry points, which Utils finds by name and calls reflectively. They start the
 * Mobile Ads SDK, create an AdMobLoader, and register test device ids read from an asset.
 */
package com.sysalor.ad

import android.content.Context
import android.text.TextUtils
import com.sysalor.ad.adbase.interfaces.AdLoader
import com.sysalor.ad.admob.AdMobLoader
import com.sysalor.ad.util.FileUtil
import com.sysalor.ad.util.adLog
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration

object AdMobUtils {
    @JvmStatic
    fun init(context: Context) {
        MobileAds.initialize(context) { }
    }

    @JvmStatic
    fun getAdLoader(): AdLoader {
        return AdMobLoader()
    }

    @JvmStatic
    fun addTestDevicesId(context: Context, assetPath: String) {
        val json = FileUtil.getAssetsFile(context, assetPath)
        // Null or empty asset content leaves the request configuration untouched.
        if (!TextUtils.isEmpty(json)) {
            adLog("Admob广告", "添加测试设备")
            val list = FileUtil.jsonToList(json)
            // The configuration built here sets only the test device ids.
            MobileAds.setRequestConfiguration(RequestConfiguration.Builder().setTestDeviceIds(list).build())
        }
    }
}
