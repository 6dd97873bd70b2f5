/*
 * Immutable value holding reel fields: boolean flags, long values, counts, media id strings, an
 * item list and a user; equality is generated.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class ReelsMediaXXX(
    val can_gif_quick_reply: Boolean,
    val can_reply: Boolean,
    val can_reshare: Boolean,
    val expiring_at: Long,
    val id: Long,
    val is_sensitive_vertical_ad: Boolean,
    val items: List<ItemX>,
    val latest_reel_media: Int,
    val media_count: Int,
    val media_ids: List<String>,
    val prefetch_count: Int,
    val reel_type: String,
    val seen: Long,
    val user: UserXXXXX
)
