/*
 * Serializable display-count settings for one ad type, with a mutable usage tally and type name.
 */
package com.obsavel.videodownload.mvvm.model.bean.ad

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AdStrategyBean(
    //当前类型广告，展示的次数
    @SerializedName(value = "adCount", alternate = ["AdCount"]) val adCount: Int = 0,
    //当前类型广告展示上限
    @SerializedName(value = "adRandom", alternate = ["Adrandom"]) val adRandom: Int = 0,

    //当前类型广告总共展示的次数
    var useCount: Int = 0,
    // 当前类型广告的广告名称
    var type: String = "admob"
) : Serializable {
    companion object {
        // 广告展示上限，的默认值
        const val AD_COUNT_MAX = 0
    }
}
