/*
 * Holds one video rendition's pixel size, identifier, type code and address.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class IGTVVideoVersion(
    val height: Int,
    val id: String,
    val type: Int,
    val url: String,
    val width: Int
)
