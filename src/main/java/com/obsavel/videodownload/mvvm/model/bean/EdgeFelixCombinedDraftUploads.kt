/*
 * Holds a count, untyped edge items and SavePageInfo paging data.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeFelixCombinedDraftUploads(
    val count: Int,
    val edges: List<Any>,
    val page_info: SavePageInfo
)
