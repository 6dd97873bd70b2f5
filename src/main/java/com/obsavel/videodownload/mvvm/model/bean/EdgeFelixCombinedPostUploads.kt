/*
 * Holds a count, an untyped edges list and SavePageInfo for paging.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeFelixCombinedPostUploads(
    val count: Int,
    val edges: List<Any>,
    val page_info: SavePageInfo
)
