/*
 * Keeps one process-wide, in-memory list of loaded ads and caps how many may be cached for each
 * placement. preload asks AdLoad to force-load ads for placements that are under their cap and
 * allowed by policy, then stores each success through cacheResult, which evicts matching older
 * entries to stay within the cap. A cached entry matches a placement if it has the same placement,
 * its id is among the placement's config ids, or it has the same ad type as the placement's first
 * ad bean. getCache, hasCache and countCached all use that rule. getCache also hands the ad out
 * and removes it from the list.
 */
package com.sysalor.ad

import android.content.Context
import com.sysalor.ad.adbase.AdPlacement
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.util.adLog
import com.sysalor.ad.util.adLogE
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class AdManager {
    companion object {
        const val TAG = "广告"

        /**
         * Java callers see the getter as instance(), and getInstance() returns the same object;
         * lazy's default mode is synchronized, so only one AdManager is ever built.
         */
        @get:JvmName("instance")
        val instance: AdManager by lazy { AdManager() }

        @JvmStatic
        fun getInstance(): AdManager = instance
    }

    /**
     * Per-placement caps set by setCacheMaxSize; a placement with no entry falls back to maxCount.
     */
    private val cacheMaxSizes = HashMap<String, Int>()

    // 缓存设置的最大数量
    var maxCount = 1

    // 缓存的列表
    private val cacheList = ArrayList<AdResult.SuccessAdResult>()

    private fun logCacheInfo() {
        adLog("广告缓存", "当前缓存信息------>")
        cacheList.forEach { cache ->
            adLog("广告缓存", cache.adBean.info())
        }
        adLog("广告缓存", "打印缓存信息结束------>")
    }

    /**
     * 缓存广告结果，超出最大数量时先移除一条旧缓存
     */
    fun cacheResult(successResult: AdResult.SuccessAdResult) {
        val placement = successResult.adBean.placement
        // Because of the broad match rule, the count can include ads cached for other placements
        // of the same ad type, so eviction may take one of those.
        val currentCount = countCached(placement)
        val count = cacheMaxSizes[placement] ?: maxCount
        // Example: with a cap of 1 and one matching entry, 1 < 1 is false, so that entry is
        // evicted and the call repeats with a count of 0. Each round removes one entry, so the
        // recursion ends.
        if (currentCount < count) {
            cacheList.add(successResult)
        } else {
            // Evicts and destroys the oldest matching entry and retries. When nothing is left to
            // evict, the new ad cannot be cached and is destroyed instead.
            val evicted = getCache(placement)
            if (evicted == null) {
                AdLoad.destroy(successResult)
                return
            }
            AdLoad.destroy(evicted)
            cacheResult(successResult)
        }
    }

    /**
     * 移除缓存
     */
    fun removeCache(adPlacementId: String) {
        // Matches by exact placement only, not the broader rule, and drops entries without passing
        // them to AdLoad.destroy.
        cacheList.removeAll { it.adBean.placement == adPlacementId }
    }

    /**
     * 根据广告位ID获取缓存广告
     */
    fun getCache(adPlacementId: String): AdResult.SuccessAdResult? {
        var result: AdResult.SuccessAdResult? = null
        // A placement with no configured ad beans matches nothing, even entries stored under that
        // same placement.
        val adType = AdPlacement.getAdBeans(adPlacementId)?.firstOrNull()?.adType ?: return result
        val ids = AdPlacement.getConfigIds(adPlacementId)
        // Takes the earliest-added entry that meets any of the three conditions, so an ad loaded
        // for another placement can be served here.
        result = cacheList.firstOrNull {
            it.adBean.placement == adPlacementId || ids.contains(it.adBean.id) || it.adBean.adType == adType
        }
        // The entry is relabeled with the requesting placement, so its adBean reports where it was
        // taken for.
        result?.adBean?.placement = adPlacementId
        result?.let {
            // Taking an ad removes it from the cache, and the caller becomes responsible for it.
            cacheList.remove(it)
        }
        return result
    }

    /**
     * 是否有缓存广告
     */
    fun hasCache(adPlacementId: String): Boolean {
        val adType = AdPlacement.getAdBeans(adPlacementId)?.firstOrNull()?.adType ?: return false
        val ids = AdPlacement.getConfigIds(adPlacementId)
        return cacheList.any {
            it.adBean.placement == adPlacementId || ids.contains(it.adBean.id) || it.adBean.adType == adType
        }
    }

    /**
     * 获取已缓存广告的数量
     */
    fun countCached(adPlacementId: String): Int {
        val adType = AdPlacement.getAdBeans(adPlacementId)?.firstOrNull()?.adType ?: return 0
        val ids = AdPlacement.getConfigIds(adPlacementId)
        return cacheList.count {
            it.adBean.placement == adPlacementId || ids.contains(it.adBean.id) || it.adBean.adType == adType
        }
    }

    /**
     * 根据广告位ID 是否已配置且有缓存广告
     */
    fun isConfigured(adPlacementId: String): Boolean {
        // True only if AdLoad reports the placement as configured and at least one matching ad is
        // cached.
        return AdLoad.isConfigured(adPlacementId) && hasCache(adPlacementId)
    }

    /**
     * 清除所有缓存
     */
    fun clearCache() {
        // The work is posted to the main dispatcher in a new scope, so entries may still be in the
        // list right after clearCache returns.
        CoroutineScope(SupervisorJob() + Dispatchers.Main).launch {
            cacheList.forEach { cache ->
                AdLoad.destroy(cache)
            }
            cacheList.clear()
        }
    }

    fun setCacheMaxSize(placementId: String, max: Int) {
        // A cap of 0 or less makes preload skip the placement and makes cacheResult destroy ads
        // instead of keeping them.
        cacheMaxSizes[placementId] = max
    }

    /**
     * 当有可加载广告时，提前加载广告，缓存广告
     */
    fun preload(vararg placementIds: String) {
        try {
            // Loads with the current activity when there is one, otherwise with the context.
            val activity: Context = AdLoad.activity ?: AdLoad.context
            placementIds.forEach { adPlacementId ->
                //是否达到限制
                if (countCached(adPlacementId) >= (cacheMaxSizes[adPlacementId] ?: maxCount)) {
                    adLog("广告缓存", adPlacementId + "已达到最大缓存数量")
                    return@forEach
                }
                if (!AdLoad.isAvailable(adPlacementId)) {
                    adLog("广告缓存", adPlacementId + "广告策略已限制展示，不进行预加载")
                    return@forEach
                }
                // Forced, so a new ad is loaded instead of the cached one being taken out and put back.
                AdLoad.load(activity, adPlacementId, true, { result ->
                    when (result) {
                        is AdResult.SuccessAdResult -> {
                            cacheResult(result)
                            logCacheInfo()
                        }
                        else -> {
                            adLog(TAG, "${result.adBean.placement}:${result.msg}")
                        }
                    }
                })
            }
        } catch (error: Throwable) {
            // A throw stops the remaining placements in this call, and only its message is logged.
            adLogE(TAG, error.message)
        }
    }
}
