/*
 * Holds one page of feed items with paging fields and a status.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class UserFeedBean(
    val auto_load_more_enabled: Boolean,
    val items: List<Item>,
    val more_available: Boolean,
    val next_max_id: String,
    val num_results: Int,
    val status: String
)
