/*
 * Holds a count, an untyped edges list and required SavePageInfo paging.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeFelixPendingPostUploads(
    val count: Int,
    val edges: List<Any>,
    val page_info: SavePageInfo
)
