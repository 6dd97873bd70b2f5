/*
 * Holds five Boolean flags, and data class equality compares all five.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class IGTVFriendshipStatus(
    val following: Boolean,
    val is_bestie: Boolean,
    val is_feed_favorite: Boolean,
    val is_restricted: Boolean,
    val outgoing_request: Boolean
)
