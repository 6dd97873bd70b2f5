/*
 * Value holder wrapping one untyped edge list and no count.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeHashtagToNullState(
    val edges: List<Any>
)
