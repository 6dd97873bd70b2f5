package com.obsavel.videodownload.mvvm.model.bean

/** One account's current stories. */
data class ReelsMedia(
    val items: List<ReelsMediaItem>
)
