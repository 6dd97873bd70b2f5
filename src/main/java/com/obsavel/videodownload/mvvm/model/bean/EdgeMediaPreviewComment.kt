package com.obsavel.videodownload.mvvm.model.bean

/**
 * EdgeMediaPreviewComment
 * @property count Int
 * @property edges List<MediaEdge>
 */
data class EdgeMediaPreviewComment(
    val count: Int,
    val edges: List<MediaEdge>
)
