package com.obsavel.videodownload.mvvm.model.bean

/** A highlight reel of a profile. */
data class Reel(
    val id: String,
    val title: String,
    val cover_media: CoverMedia,
    val cover_media_cropped_thumbnail: CoverMediaCroppedThumbnail
)
