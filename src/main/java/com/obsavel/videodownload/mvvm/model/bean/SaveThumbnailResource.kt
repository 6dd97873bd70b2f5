/*
 * Immutable thumbnail record: a source string plus its configured height and width in integers.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SaveThumbnailResource(
    val config_height: Int,
    val config_width: Int,
    val src: String
)
