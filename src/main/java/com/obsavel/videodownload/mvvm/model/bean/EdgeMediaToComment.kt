/*
 * Value holder carrying only a count, with no edge list.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeMediaToComment(
    val count: Int
)
