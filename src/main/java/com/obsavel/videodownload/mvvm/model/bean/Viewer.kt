/*
 * Wraps a single EdgeSuggestedUsers value under the field edge_suggested_users.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class Viewer(
    val edge_suggested_users: EdgeSuggestedUsers
)
