/*
 * Value holder pairing a count with an untyped list of edges, compared by value.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeHashtagToContentAdvisory(
    val count: Int,
    val edges: List<Any>
)
