/*
 * Holds a count, edges typed only as Any, and SavePageInfo paging.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeFelixDrafts(
    val count: Int,
    val edges: List<Any>,
    val page_info: SavePageInfo
)
