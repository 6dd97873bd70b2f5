/*
 * Holds one thumbnail's source string with its configured width and height.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class ThumbnailResource(
    val config_height: Int,
    val config_width: Int,
    val src: String
)
