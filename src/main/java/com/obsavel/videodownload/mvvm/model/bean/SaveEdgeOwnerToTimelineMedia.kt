/*
 * Stores count and edges independently, so nothing ties count to edges.size, alongside
 * SavePageInfo.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SaveEdgeOwnerToTimelineMedia(
    val count: Int,
    val edges: List<Any>,
    val page_info: SavePageInfo
)
