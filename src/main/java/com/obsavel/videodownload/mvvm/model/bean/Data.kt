/*
 * Wraps the non-null reels_media list of ReelsMedia, which may be empty.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class Data(
    val reels_media: List<ReelsMedia>
)
