/*
 * Same five fields as VideoVersionX, but kept as a separate type.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class VideoVersionXY(
    val height: Int,
    val id: String,
    val type: Int,
    val url: String,
    val width: Int
)
