/*
 * Holds the caption edges as a list of TagDetailEdgeX wrappers.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class TagDetailEdgeMediaToCaption(
    val edges: List<TagDetailEdgeX>
)
