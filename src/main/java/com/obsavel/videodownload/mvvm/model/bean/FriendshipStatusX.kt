/*
 * Six independent flags for the relationship with one account: following, requests, bestie,
 * privacy, restriction.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class FriendshipStatusX(
    val following: Boolean,
    val incoming_request: Boolean,
    val is_bestie: Boolean,
    val is_private: Boolean,
    val is_restricted: Boolean,
    val outgoing_request: Boolean
)
