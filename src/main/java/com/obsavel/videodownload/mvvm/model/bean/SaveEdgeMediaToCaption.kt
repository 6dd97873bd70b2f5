/*
 * Holds a list of SaveEdgeX entries, each of which wraps exactly one NodeX.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SaveEdgeMediaToCaption(
    val edges: List<SaveEdgeX>
)
