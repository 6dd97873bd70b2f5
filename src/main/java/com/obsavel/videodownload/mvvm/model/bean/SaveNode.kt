/*
 * Holds one media item as an immutable record: its id and shortcode, owner, caption, counts, image
 * and video URLs, flags, and nested Save types for grouped parts.
 */
package com.obsavel.videodownload.mvvm.model.bean

/**
 * As a data class, equals, hashCode, copy and toString use every constructor property. Names keep
 * their snake_case and leading-underscore spelling. Fields with no fixed shape are typed Any or
 * List<Any>, and every property is declared non-null.
 */
data class SaveNode(
    val __typename: String,
    val accessibility_caption: String,
    val coauthor_producers: List<Any>,
    val comments_disabled: Boolean,
    val dash_info: SaveDashInfo,
    val dimensions: SaveDimensions,
    val display_url: String,
    val edge_liked_by: SaveEdgeLikedBy,
    val edge_media_preview_like: SaveEdgeMediaPreviewLike,
    val edge_media_to_caption: SaveEdgeMediaToCaption,
    val edge_media_to_comment: SaveEdgeMediaToComment,
    val edge_media_to_tagged_user: SaveEdgeMediaToTaggedUser,
    val fact_check_information: Any,
    val fact_check_overall_rating: Any,
    val felix_profile_grid_crop: Any,
    val gating_info: Any,
    val has_audio: Boolean,
    val has_upcoming_event: Boolean,
    val id: String,
    val is_video: Boolean,
    val location: Any,
    val media_overlay_info: Any,
    val media_preview: String,
    val nft_asset_info: Any,
    val owner: SaveOwner,
    val pinned_for_users: List<Any>,
    val product_type: String,
    val sharing_friction_info: SaveSharingFrictionInfo,
    val shortcode: String,
    val taken_at_timestamp: Int,
    val thumbnail_resources: List<SaveThumbnailResource>,
    val thumbnail_src: String,
    val tracking_token: String,
    val video_url: String,
    val video_view_count: Int
)
