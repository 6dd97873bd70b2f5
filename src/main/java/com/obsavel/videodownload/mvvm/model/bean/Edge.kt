/*
 * Wraps a single Node as one entry in an edges list.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class Edge(
    val node: Node
)
