package com.obsavel.videodownload.mvvm.model.bean

/** One post of a feed (media_type 1 image, 2 video, 8 carousel of items); isSelected is the select mode's mark. */
data class Item(
    val id: String,
    val media_type: Int,
    val taken_at: Long,
    val caption: IGTVCaption?,
    val image_versions2: ImageVersions2?,
    val video_versions: List<VideoVersion>?,
    val carousel_media: List<Item>?
) {
    var isSelected = false
}
