/*
 * Holds one video rendition's width, height, id, type code and URL.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class VideoVersionX(
    val height: Int,
    val id: String,
    val type: Int,
    val url: String,
    val width: Int
)
