/*
 * Keeps, per placement name, the list of AdBean built from two JSON documents. setPlacement or
 * setAssetPlacement first stores placementConfig, which says which advertisers each placement may
 * use and with which ad ids and sizes. setAdConfig then parses a second document listing
 * advertisers per placement, clears the map and rebuilds it through loadPlacements. getAdBeans and
 * getConfigIds read the result; the excluded list stops placements from loading, and the ignored
 * list decides what survives clearAdConfig(true).
 */
package com.sysalor.ad.adbase

import com.sysalor.ad.AdConfigure
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.adbase.type.AdSize
import com.sysalor.ad.util.FileUtil
import com.sysalor.ad.util.adLog

import org.json.JSONObject

/**
 * 广告位控制
 */
object AdPlacement {
    const val TAG = "广告位配置"
    //按Json配置,载入广告数据
    private val placementBeans = HashMap<String, List<AdBean>>()
    //忽略的广告位
    private val ignoredPlacements = ArrayList<String>()
    //排除的广告位
    private val excludedPlacements = ArrayList<String>()

    /**
     * Object keyed by placement; each value maps advertiser names to arrays of objects with adId,
     * width, height and adType, and may hold its own adType. It is replaced whole on each
     * successful parse, and a failed parse keeps the previous one.
     */
    private var placementConfig = JSONObject()
    //根据请求参数返回广告代码
    fun getAdBeans(adPlacement: String): List<AdBean>? {
        return placementBeans[adPlacement]
    }

    fun setAssetPlacement(assetsPath: String) {
        try {
            val idJsonString = FileUtil.getAssetsFile(AdConfigure.getInstance().context, assetsPath)
            placementConfig = JSONObject(idJsonString)
            adLog(TAG, "初始化广告位配置成功")
        } catch (e: Exception) {
            adLog(TAG, "初始化广告位配置失败")
            adLog(TAG, e.message)
        }
    }
    // 根据Json 进行广告位赋值
    fun setPlacement(configJson: String) {
        try {
            placementConfig = JSONObject(configJson)
            adLog(TAG, "初始化广告位配置成功")
        } catch (t: Throwable) {
            adLog(TAG, "初始化广告位配置失败")
            adLog(TAG, t.message)

        }
    }

    /**
     * For each placement, walks its entries in order and builds beans from the first entry whose
     * advertiser has a config, one AdBean per config object. Example: entries named a and b with
     * only b configured give beans from b alone.
     */
    private fun loadPlacements(json: JSONObject) {
        val keyset = json.keys()
        while (keyset.hasNext()) {
            val placement = keyset.next()
            // This call is outside the try, so a placement whose value is not an array throws up
            // to setAdConfig and stops loading the placements after it.
            val advertises = json.getJSONArray(placement)
            var adBeans: ArrayList<AdBean>? = null
            try {
                for (i in 0 until advertises.length()) {
                    val advertise = advertises.getJSONObject(i)
                    val type = advertise.optString("type", "1")
                    var advertiser: String? = advertise.optString("name")
                    val img = advertise.optString("img", "")
                    val des = advertise.optString("des", "")
                    val link = advertise.optString("link", "")
                    val name = advertise.optString("name", "")
                    val adstrategyId = advertise.optString("adstrategyId", "")
                    //自定义广告
                    if (type != "1") { // 自定义配置
                        advertiser = "custom"
                    }
                    //先获取对应广告位配置信息
                    if (!placementConfig.has(placement)) {
                        adLog(
                            TAG,
                            "AdConfig.Json 未配置当前广告位数据 :$placement, 请检查AdConfig.Json文件"
                        )
                        continue
                    }
                    //获取广告类型配置信息
                    val advertiserConfig = placementConfig.getJSONObject(placement)
                    //判断是否存在该广告商的配置
                    if (!advertiserConfig.has(advertiser)) {
                        continue
                    }
                    // Checked only after an advertiser matches; break leaves adBeans null, so
                    // nothing is stored for an excluded placement.
                    if (excludedPlacements.contains(placement)) {
                        adLog(
                            TAG,
                            "广告位:$placement, 已经被添加到忽略列表"
                        )
                        break
                    }
                    //获取广告子配置信息
                    val configs = advertiserConfig.getJSONArray(advertiser)
                    val adType = advertiserConfig.optString("adType", "")
                    adBeans = ArrayList()
                    for (j in 0 until configs.length()) {
                        val config = configs.getJSONObject(j)
                        val configId = config.optString("adId", "")
                        val width = config.optInt("width", -1)
                        val height = config.optInt("height", 50)
                        // A non-empty adType on the advertiser config wins over each item's own
                        // adType; width defaults to -1 and height to 50.
                        val finalAdType = if (adType.isNotEmpty()) {
                            adType
                        } else {
                            config.optString("adType", "")
                        }
                        val adBean = AdBean()
                        adBean.adType = finalAdType
                        adBean.advertiser = advertiser
                        adBean.placement = placement
                        adBean.id = configId
                        adBean.adSize = AdSize(width, height)
                        adBean.name = name
                        adBean.adstrategyId = adstrategyId
                        if (advertiser == "custom") {
                            adBean.img = img
                            adBean.link = link
                            adBean.des = des
                        }
                        adBeans.add(adBean)
                    }
                    break
                }
            } catch (t: Throwable) {
                t.printStackTrace()
                // A parse error drops the whole placement, while the other placements still load.
                adBeans = null
            }
            if (adBeans != null) {
                placementBeans[placement] = adBeans!!
                adLog(TAG, "成功配置广告位:$placement")
            }
        }
    }

    //清空广告配置
    @JvmStatic
    fun clearAdConfig(adFilter: Boolean) {
        // With adFilter true, keeps only placements in the ignored list; keys are gathered first
        // and removed afterwards so the map is not changed while iterating. Example: ignored a,
        // with a and b in the map, leaves only a.
        synchronized(this) {
            if (adFilter) {
                adLog(TAG, "清空广告配置执行忽略列表")
                adLog(TAG, "开始执行。。。。")
                val iterator = placementBeans.entries.iterator()
                val list: MutableList<String> = ArrayList()
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    if (!ignoredPlacements.contains(entry.key)) {
                        val key = entry.key
                        list.add(key)
                    }
                }
                for (i in list.indices) {
                    val key = list[i]
                    placementBeans.remove(key)
                }
                adLog(TAG, "执行完成。。。。")
            } else {
                placementBeans.clear()
            }
        }
    }

    @JvmStatic
    fun setAdConfig(configJson: String) {
        try {
            synchronized(this) {
                adLog(TAG, "开始配置广告")
                // The JSON is parsed before clearing, so invalid input goes to the catch and
                // leaves the current beans untouched; the nested lock in clearAdConfig is
                // reentrant.
                val json = JSONObject(configJson)
                clearAdConfig(false)
                loadPlacements(json)
                adLog(TAG, "配置广告结束")
            }
        } catch (e: java.lang.Exception) {
            adLog(TAG, "添加广告配置失败:" + e.message)
        }
    }

    //添加排除
    fun addExcluded(adPlacementId: String) {
        // The same id can be added more than once; removeExcluded removes one occurrence per call.
        excludedPlacements.add(adPlacementId)
    }

    //添加忽略
    fun addIgnored(vararg adPlacement: String) {
        // Replaces the whole ignored list rather than adding to it.
        ignoredPlacements.clear()
        for (placement in adPlacement) {
            ignoredPlacements.add(placement)
        }
    }

    //根据广告位获取对应的广告id
    fun getConfigIds(adPlacementId: String): List<String> {
        // Returns an empty list for an unknown placement, otherwise the ids in bean order.
        val adBeans = getAdBeans(adPlacementId)
        val keys: MutableList<String> = ArrayList()
        if (adBeans != null) {
            for (i in adBeans.indices) {
                val key = adBeans[i].id
                keys.add(key)
            }
        }
        return keys
    }

    //判断广告位是否被忽略
    fun isIgnored(adPlacementId: String): Boolean {
        return ignoredPlacements.contains(adPlacementId)
    }

    //移除广告位对应的广告配置
    fun removePlacement(adPlacementId: String) {
        placementBeans.remove(adPlacementId)
    }

    //移除某一广告位排除标志
    fun removeExcluded(adPlacementId: String) {
        excludedPlacements.remove(adPlacementId)
    }
}
