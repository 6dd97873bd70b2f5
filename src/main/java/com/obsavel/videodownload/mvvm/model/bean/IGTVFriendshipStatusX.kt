/*
 * Same five flags as IGTVFriendshipStatus, but a distinct type, so instances never compare equal.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class IGTVFriendshipStatusX(
    val following: Boolean,
    val is_bestie: Boolean,
    val is_feed_favorite: Boolean,
    val is_restricted: Boolean,
    val outgoing_request: Boolean
)
