/*
 * Holds an edge list typed as Any, so its elements must be cast before any field access.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SaveEdgeMediaToTaggedUser(
    val edges: List<Any>
)
