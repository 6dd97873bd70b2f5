/*
 * Immutable record of one user's profile and the relationship flags between that user and the
 * viewer.
 */
package com.obsavel.videodownload.mvvm.model.bean

/**
 * Data class equality compares all thirteen fields.
 */
data class Node(
    val blocked_by_viewer: Boolean,
    val followed_by_viewer: Boolean,
    val follows_viewer: Boolean,
    val full_name: String,
    val has_blocked_viewer: Boolean,
    val has_requested_viewer: Boolean,
    val id: String,
    val is_private: Boolean,
    val is_verified: Boolean,
    val profile_pic_url: String,
    val requested_by_viewer: Boolean,
    val restricted_by_viewer: Boolean,
    val username: String
)
