/*
 * Describes the one hashtag that TagDetailData holds, with its id, name, description, picture URL
 * and three Boolean flags.
 */
package com.obsavel.videodownload.mvvm.model.bean

/**
 * The four edge_hashtag_to_* properties nest the advisory, media, null-state and top-post objects.
 */
data class TagDetailHashtag(
    val allow_following: Boolean,
    val description: String,
    val edge_hashtag_to_content_advisory: EdgeHashtagToContentAdvisory,
    val edge_hashtag_to_media: EdgeHashtagToMedia,
    val edge_hashtag_to_null_state: EdgeHashtagToNullState,
    val edge_hashtag_to_top_posts: EdgeHashtagToTopPosts,
    val id: String,
    val is_following: Boolean,
    val is_top_media_only: Boolean,
    val name: String,
    val profile_pic_url: String
)
