/*
 * One image size: its pixel height, its pixel width and the file URL.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class IGTVCandidate(
    val height: Int,
    val url: String,
    val width: Int
)
