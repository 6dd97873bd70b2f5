/*
 * Pairs a count with typed SaveEdge entries, but its paging field is PageInfoXXXXXXXX rather than
 * SavePageInfo.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SaveEdgeSavedMedia(
    val count: Int,
    val edges: List<SaveEdge>,
    val page_info: PageInfoXXXXXXXX
)
