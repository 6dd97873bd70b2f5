/*
 * Holds the ad module's process-wide settings in one lazily created singleton and hands JSON
 * configuration to AdPlacement and the supplied AdStrategy. Calling init first sets the context,
 * resource, strategy, flags, timeout and global listener. After that it applies the optional
 * placement and strategy JSON. The other methods forward to AdPlacement, AdManager, the strategy
 * or the resource. Context is lateinit, so reading it before init throws.
 */
package com.sysalor.ad

import android.content.Context
import com.sysalor.ad.adbase.AdPlacement
import com.sysalor.ad.adbase.interfaces.AdResource
import com.sysalor.ad.adbase.interfaces.AdStrategy
import com.sysalor.ad.adbase.interfaces.NormalAdListener
import com.sysalor.ad.util.adLog
import org.json.JSONArray
import org.json.JSONObject

/**
 * 广告配置
 */
@Suppress("MemberVisibilityCanBePrivate")
class AdConfigure {

    companion object {

        const val TAG = "广告"

        /**
         * The JVM getter is renamed so Java sees instance(). The synchronized lazy block builds
         * exactly one AdConfigure, even when several threads race on first access.
         */
        @get:JvmName("instance")
        val instance: AdConfigure by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AdConfigure()
        }

        @JvmStatic
        fun getInstance(): AdConfigure = instance

    }

    /**
     * Lateinit, so any read before init throws UninitializedPropertyAccessException.
     * AdLoad.context falls back to this value.
     */
    lateinit var context: Context
        private set

    /**
     * Kept private; in this class it is read only by updateLanguage.
     */
    private var adResource: AdResource? = null

    var adStrategy: AdStrategy? = null
        private set

    var onGlobalListener: NormalAdListener? = null

    var isDebug: Boolean = false
        private set

    var isLog: Boolean = false
        private set

    var openAd = true
        private set

    /**
     * Unlike the other settings it has a public setter, and init overwrites it.
     */
    var timeout: Long = 3000L

    /**
     * 广告初始化
     * @param context 上下文，推荐使用Application
     * @param adResource Admob广告ID等资源
     * @param strategy 设置广告填充策略以及加载策略等
     * @param debug 测试模式
     * @param log 打印log
     * @param timeout 广告超时时间
     * @param placementJson 广告位置JSON配置
     * @param strategyJson 广告策略JSON配置
     * @param globalListener 添加全局广告监听器
     */
    fun init(
        context: Context,
        adResource: AdResource,
        strategy: AdStrategy,
        debug: Boolean = false,
        log: Boolean = false,
        timeout: Long = 3000L,
        placementJson: String = "",
        strategyJson: String = "",
        globalListener: NormalAdListener.() -> Unit
    ) {
        // The strategy must be stored before the strategy JSON is applied below, because
        // setAdStrategy reaches it through the nullable adStrategy field.
        this.context = context
        this.adResource = adResource
        this.adStrategy = strategy
        this.isDebug = debug
        this.isLog = log
        this.timeout = timeout
        // The builder lambda configures a fresh listener, which replaces any earlier global
        // listener.
        this.onGlobalListener = NormalAdListener().apply(globalListener)
        if (placementJson.isNotEmpty()) {
            setAdPlacement(placementJson)
        }
        if (strategyJson.isNotEmpty()) {
            // getJSONObject throws if a top-level value is not an object. Each key becomes a
            // one-entry array, so {"home":{"type":"max"}} becomes
            // {"home":[{"bl":100,"des":"","name":"max","type":"1"}]}. A missing type falls back to
            // "admob".
            val adStrategyObj = JSONObject(strategyJson)
            val json = JSONObject()
            adStrategyObj.keys().forEach {
                val jsonObject = adStrategyObj.getJSONObject(it)
                val type = jsonObject.optString("type", "admob")
                val jsonArray = JSONArray()
                val jsonObject1 = JSONObject()
                jsonObject1.put("bl", 100)
                jsonObject1.put("des", "")
                jsonObject1.put("name", type)
                jsonObject1.put("type", "1")
                jsonArray.put(jsonObject1)
                json.put(it, jsonArray)
            }
            AdPlacement.setAdConfig(json.toString())
            // The raw strategy JSON still goes to the strategy after the synthesized config has
            // been handed to AdPlacement.
            setAdStrategy(strategyJson)
        }
        adLog(TAG, "初始化广告模块")
    }

    /**
     * 添加测试设备Id
     * @param assetsPath assets源下的路径
     */
    fun addTestDevicesId(context: Context, assetsPath: String) {
        Utils.addTestDevicesId(context, assetsPath)
    }

    /**
     * 清除广告配置
     */
    fun clearAdConfig() {
        AdPlacement.clearAdConfig(true)
    }

    /**
     * 开启或关闭广告
     */
    fun openAd(openAd: Boolean) {
        this.openAd = openAd
    }

    /**
     * 设置广告配置
     * @param configJson 新的配置
     */
    fun setAdConfig(configJson: String) {
        AdPlacement.setAdConfig(configJson)
    }

    /**
     * 设置广告位置
     * @param configJson 广告位置
     */
    fun setAdPlacement(configJson: String) {
        AdPlacement.setPlacement(configJson)
    }

    /**
     * 设置广告策略
     * @param strategyJson 策略json
     */
    fun setAdStrategy(strategyJson: String) {
        // Does nothing when init has not supplied a strategy.
        adStrategy?.setAdStrategy(strategyJson)
    }

    /**
     * 设置广告的配置属性
     * @param assetsPath assets源下的路径
     */
    fun setAssetPlacement(assetsPath: String) {
        AdPlacement.setAssetPlacement(assetsPath)
    }

    /**
     * 设置广告缓存池的大小
     * @param placementId 广告位置Id
     * @param size 大小
     */
    fun setCacheMaxSize(placementId: String, size: Int) {
        AdManager.instance.setCacheMaxSize(placementId, size)
    }

    /**
     * 更新语言
     */
    fun updateLanguage() {
        // Does nothing when init has not run.
        adResource?.updateLanguage()
    }
}
