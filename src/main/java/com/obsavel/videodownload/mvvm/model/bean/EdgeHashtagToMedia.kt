/*
 * Value holder with a count, typed edges and a nullable PageInfo.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeHashtagToMedia(
    val count: Int,
    val edges: List<TagDetailNodeEdge>,
    val page_info: PageInfo?
)
