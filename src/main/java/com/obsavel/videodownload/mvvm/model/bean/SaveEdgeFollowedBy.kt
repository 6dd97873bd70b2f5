/*
 * Wraps a single integer count, and the generated equals compares only that count.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SaveEdgeFollowedBy(
    val count: Int
)
