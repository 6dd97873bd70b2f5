/*
 * Value holder pairing a count with an untyped list of edges.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeMediaPreviewLike(
    val count: Int,
    val edges: List<Any>
)
