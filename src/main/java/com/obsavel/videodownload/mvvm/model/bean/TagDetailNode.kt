/*
 * Holds one tagged media item as an immutable value, combining nested beans for size, likes,
 * caption, comments, owner and thumbnails with plain fields.
 */
package com.obsavel.videodownload.mvvm.model.bean

/**
 * Only video_url is nullable, so every other field must be supplied at construction.
 */
data class TagDetailNode(
    val __typename: String,
    val accessibility_caption: String,
    val comments_disabled: Boolean,
    val dimensions: Dimensions,
    val display_url: String,
    val edge_liked_by: EdgeLikedBy,
    val edge_media_preview_like: EdgeMediaPreviewLike,
    val edge_media_to_caption: TagDetailEdgeMediaToCaption,
    val edge_media_to_comment: EdgeMediaToComment,
    val id: String,
    val is_video: Boolean,
    val owner: Owner,
    val product_type: String,
    val shortcode: String,
    val taken_at_timestamp: Long,
    val thumbnail_resources: List<ThumbnailResource>,
    val thumbnail_src: String,
    val video_view_count: Int,
    val video_url: String?
)
