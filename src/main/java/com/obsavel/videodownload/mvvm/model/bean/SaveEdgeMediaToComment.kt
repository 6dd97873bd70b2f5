/*
 * Holds a single integer count with no validation, so zero or negative values pass through
 * unchanged.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SaveEdgeMediaToComment(
    val count: Int
)
