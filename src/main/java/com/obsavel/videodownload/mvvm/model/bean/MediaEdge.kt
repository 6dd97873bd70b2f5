/*
 * Wraps one MediaNode as the edge's only, immutable property.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class MediaEdge(
    val node: MediaNode
)
