/*
 * Holds a count, an untyped edge list and paging info as one immutable value.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SaveEdgeFelixVideoTimeline(
    val count: Int,
    val edges: List<Any>,
    val page_info: SavePageInfo
)
