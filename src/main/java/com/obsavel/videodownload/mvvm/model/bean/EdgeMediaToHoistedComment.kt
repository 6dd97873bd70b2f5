/*
 * Value holder wrapping one untyped edge list and no count.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeMediaToHoistedComment(
    val edges: List<Any>
)
