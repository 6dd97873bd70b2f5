/*
 * Pairs a country with a raw JSON object of ad data.
 */
package com.obsavel.videodownload.mvvm.model.bean.ad

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.Serializable

data class AdConfigBean(
    //广告数据
    val adList: JsonObject,
    //国家
    val country: String
) : Serializable {
    fun getAdListJson(): String {
        // A new Gson is built on each call, and its output is compact JSON text.
        return Gson().toJson(adList)
    }
}
