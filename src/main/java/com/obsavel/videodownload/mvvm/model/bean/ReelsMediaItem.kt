/*
 * Holds one media entry of a reel, with its display and video resources, owner, timing and overlay
 * data, plus a mutable selection flag.
 */
package com.obsavel.videodownload.mvvm.model.bean

/**
 * Only isSelected is a var, and it defaults to false; since it sits in the primary constructor, it
 * counts in the generated equals and hashCode, so toggling it changes an item's equality and hash
 * while it is held in a set or map.
 */
data class ReelsMediaItem (
    var isSelected: Boolean = false,
    val __typename: String,
    val audience: String,
    val dimensions: Dimensions,
    val display_resources: List<DisplayResource>,
    val display_url: String,
    val edge_media_to_sponsor_user: EdgeMediaToSponsorUser,
    val expiring_at_timestamp: Int,
    val fact_check_information: Any,
    val fact_check_overall_rating: Any,
    val gating_info: Any,
    val has_audio: Boolean,
    val id: String,
    val is_video: Boolean,
    val media_overlay_info: Any,
    val media_preview: String,
    val muting_info: MutingInfo,
    val overlay_image_resources: Any,
    val owner: Owner,
    val sensitivity_friction_info: Any,
    val story_app_attribution: Any,
    val story_cta_url: String,
    val story_view_count: Any,
    val taken_at_timestamp: Long,
    val tappable_objects: List<TappableObject>,
    val tracking_token: String,
    val video_duration: Double,
    val video_resources: List<VideoResource>
)
