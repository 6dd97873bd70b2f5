/*
 * Immutable record of a reel user's identity, picture URL and viewer follow flags.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class ReelsMediaUser(
    val followed_by_viewer: Boolean,
    val id: String,
    val profile_pic_url: String,
    val requested_by_viewer: Boolean,
    val username: String
)
