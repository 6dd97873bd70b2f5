/*
 * Value holder wrapping a single list of EdgeX entries, without a count.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeHighlightReels(
    val edges: List<EdgeX>
)
