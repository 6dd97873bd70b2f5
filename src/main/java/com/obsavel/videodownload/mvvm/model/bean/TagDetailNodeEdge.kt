/*
 * Pairs a node with a mutable selection flag that also affects equality.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class TagDetailNodeEdge(
    var isSelected:Boolean=false,
    val node: TagDetailNode
)
