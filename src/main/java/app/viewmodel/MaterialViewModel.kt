/*
 * Fetches a page of material items from one of several sources picked by the arguments, saves and
 * caches what was fetched, and drops items whose version limit is above versionName. The rebuilt
 * list is then handed to the inherited request helper together with materialData. A call arriving
 * while loadAllowed is false returns at once; the flag is cleared before request is called and
 * restored in a finally block once the fetch step ends or throws.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.viewmodel2.BaseViewModel
import cache.MusicCache
import com.sysalor.datasource.tempo.bean.MaterialList
import com.sysalor.datasource.tempo.bean.MaterialListItem
import com.google.gson.Gson
import com.zalriren.beatly.App
import app.core.AdRevenueTracker
import datasource.DataSourceHolder
import log.Logger

class MaterialViewModel : BaseViewModel() {
    private val materialData = MutableLiveData<MaterialList?>()
    val materialLiveData = materialData as LiveData<MaterialList>

    private var loadAllowed: Boolean = true

    // Compares dotted versions part by part as numbers; a missing or non-numeric part counts as 0
    private fun compareVersions(a: String, b: String): Int {
        // For example, "2.10" against "2.9" compares 2 with 2, then 10 with 9, and returns a
        // positive result; "1.0" equals "1", and "1.2b" reads its second part as 2.
        val pa = a.split(".")
        val pb = b.split(".")
        for (i in 0 until maxOf(pa.size, pb.size)) {
            val x = pa.getOrNull(i)?.trim()?.takeWhile { it.isDigit() }?.toIntOrNull() ?: 0
            val y = pb.getOrNull(i)?.trim()?.takeWhile { it.isDigit() }?.toIntOrNull() ?: 0
            if (x != y) return x.compareTo(y)
        }
        return 0
    }

    var materialList: MaterialList? = null
    var materialType = 0
        private set

    // Keeps, in the order of ids, the first item matching each id
    private fun filterItemsById(ids: List<Int>, items: List<MaterialListItem>): ArrayList<MaterialListItem> {
        // Each id triggers a linear search, so duplicate ids yield duplicate items and ids with no
        // match are dropped; ids [3, 1] over items with ids 1, 2, 3 give item 3, then item 1.
        val matchedItems = ArrayList<MaterialListItem>()
        ids.forEach { id ->
            for (item in items) {
                if (id == item.id) {
                    matchedItems.add(item)
                    break
                }
            }
        }
        return matchedItems
    }

    fun loadMaterialList(type: Int, id: String?, startId: Int, materialType: Int, versionName: String) {
        if (!loadAllowed) {
            return
        }

        this.materialType = materialType

        // This is set back to true inside the request block, once the fetch finishes or fails.
        loadAllowed = false

        val startTime = System.currentTimeMillis()

        request(materialData) {
            val data = try {
                // Branches are tried in order: a non-zero startId wins over id, and id wins over
                // type -1, so type is only consulted when startId is 0 and id is null or empty.
                when {
                startId != 0 -> {
                    // Fetched items are saved with nulls removed, here and in the id and type
                    // branches; a null result or a null list skips the save.
                    DataSourceHolder.get().materialById(startId, type, id, materialType).apply {
                        this?.list?.filterNotNull()?.toTypedArray()?.let { items ->
                            DataSourceHolder.get().saveMaterials(*items)
                        }
                    }
                }

                !id.isNullOrEmpty() -> {
                    DataSourceHolder.get().materialList(id, materialType).apply {
                        this?.list?.filterNotNull()?.toTypedArray()?.let { items ->
                            DataSourceHolder.get().saveMaterials(*items)
                        }
                    }
                }

                // Builds the page from collects(): their ids look up materials through
                // materialsByIds, and filterItemsById puts the matches back into the collects
                // order.
                type == -1 -> {
                    val collects = DataSourceHolder.get().collects()
                    val ids = ArrayList(collects.map { it.id })
                    val materials = DataSourceHolder.get().materialsByIds(ids)
                    val list = filterItemsById(ids, materials)
                    // Wrapped with null urls, nextStartId 0 and retCode 1 so that the version
                    // filtering below treats it like a fetched page.
                    MaterialList(null, list, 0, null, 1, "success")
                }

                else -> {
                    DataSourceHolder.get().materialListByType(type, materialType).apply {
                        // startTime was taken before request, and this is measured after
                        // materialListByType returns, so only this branch is timed. Upper bounds
                        // are inclusive: 1000 ms lands in the first bucket, 1001 ms in the second,
                        // and anything over 10000 ms in the last.
                        val elapsedTime = System.currentTimeMillis() - startTime
                        when (elapsedTime <= 1000) {
                            true -> {
                                Logger.renderLog.debug("elapsedTime:$elapsedTime")
                                AdRevenueTracker.instance.logEvent("素材接口时间0-1000", null)
                            }

                            false -> {
                                when (elapsedTime <= 2000) {
                                    true -> {
                                        Logger.renderLog.debug("elapsedTime:$elapsedTime")
                                        AdRevenueTracker.instance.logEvent("素材接口时间1000-2000", null)
                                    }

                                    false -> {
                                        when (elapsedTime <= 5000) {
                                            true -> {
                                                Logger.renderLog.debug("elapsedTime:$elapsedTime")
                                                AdRevenueTracker.instance.logEvent("素材接口时间2000-5000", null)
                                            }

                                            false -> {
                                                when (elapsedTime <= 10000) {
                                                    true -> {
                                                        Logger.renderLog.debug("elapsedTime:$elapsedTime")
                                                        AdRevenueTracker.instance.logEvent("素材接口时间5000-10000", null)
                                                    }

                                                    false -> {
                                                        Logger.renderLog.debug("elapsedTime:$elapsedTime")
                                                        AdRevenueTracker.instance.logEvent("素材接口时间10000以上", null)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        this?.list?.filterNotNull()?.toTypedArray()?.let { items ->
                            DataSourceHolder.get().saveMaterials(*items)
                        }
                        // Only this branch stores a per-type material cache code, and only when
                        // App.getCode() is non-null.
                        App.getCode()?.let {
                            MusicCache.instance.setMaterialCacheCode(type, it.materialPipCacheCode)
                        }

                        // The per-type JSON cache is written only for materialType 0, and it holds
                        // the unfiltered result from before the version check below.
                        if (materialType == 0) {
                            MusicCache.instance.setMaterialCache(type, Gson().toJson(this))
                        }
                    }
                }
            }
            } finally {
                // 恢复加载的标志
                loadAllowed = true
            }
            // A null result from any branch skips the rebuild, so the block ends with null.
            data?.let {
                val list = arrayListOf<MaterialListItem>()
                it.list?.let { items ->
                    // Skips items that require a newer version than versionName
                    items.forEach { item ->
                        if (item?.verUpdateLmt?.let { compareVersions(versionName, it) >= 0 } != false) {
                            // Items without a verUpdateLmt are kept. With versionName "2.9", a
                            // limit of "2.10" compares negative and the item is left out, while a
                            // limit of "2.9" or "2.8" keeps it.
                            list.add(item)
                        }
                    }
                }

                // Every field except the list is copied from the fetched result, so nextStartId
                // and the return codes still describe the page even when items were filtered out.
                return@request MaterialList(
                    it.interfaceUrl,
                    list,
                    it.nextStartId,
                    it.resourceUrl,
                    it.retCode,
                    it.retMsg
                )
            }
        }
    }
}
