/*
 * Immutable value holder for one item's text, its author, its like edge and the viewer's flags.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class MediaNode(
    val created_at: Int,
    val did_report_as_spam: Boolean,
    val edge_liked_by: EdgeLikedBy,
    val id: String,
    val is_restricted_pending: Boolean,
    val owner: Owner,
    val text: String,
    val viewer_has_liked: Boolean
)
