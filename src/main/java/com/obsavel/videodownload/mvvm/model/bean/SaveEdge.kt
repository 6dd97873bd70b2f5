/*
 * Pairs a SaveNode with a mutable isSelected flag that also changes equality and hashCode.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SaveEdge(
    val node: SaveNode,
    var isSelected: Boolean
)
