package com.obsavel.videodownload.mvvm.model.bean

/**
 * EdgeMediaToCaption
 * @property edges List<SingleNote>
 */
data class EdgeMediaToCaption(
    val edges: List<SingleNote>
)
