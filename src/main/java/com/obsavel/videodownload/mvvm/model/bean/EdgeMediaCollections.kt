/*
 * Value holder with a count, untyped edges and a non-null SavePageInfo.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeMediaCollections(
    val count: Int,
    val edges: List<Any>,
    val page_info: SavePageInfo
)
