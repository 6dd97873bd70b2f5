/*
 * Value holder with a count, EdgeXX edges and a required PageInfo.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeMediaToParentComment(
    val count: Int,
    val edges: List<EdgeXX>,
    val page_info: PageInfo
)
