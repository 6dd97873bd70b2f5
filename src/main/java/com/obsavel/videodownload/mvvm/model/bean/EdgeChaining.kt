/*
 * Holds a list of Edge entries, each wrapping one Node.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeChaining(
    val edges: List<Edge>
)
