/*
 * Value holder wrapping a single list of TagDetailNodeEdge entries.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeHashtagToTopPosts(
    val edges: List<TagDetailNodeEdge>
)
