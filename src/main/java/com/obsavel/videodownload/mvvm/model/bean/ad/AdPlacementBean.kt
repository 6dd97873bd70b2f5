/*
 * A serializable record of one ad placement's name, ad type, level and description.
 */
package com.obsavel.videodownload.mvvm.model.bean.ad

import java.io.Serializable

data class AdPlacementBean(
    // 广告位当前使用的级别
    val bl: Int,
    val des: String,
    // 广告位名称
    val name: String,
    // 广告位使用的广告类型
    val type: String
) : Serializable
