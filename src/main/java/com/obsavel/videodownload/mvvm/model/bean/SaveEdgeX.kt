/*
 * Wraps exactly one NodeX, so equality and hashCode depend entirely on that node's own
 * implementations.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SaveEdgeX(
    val node: NodeX
)
