/*
 * Holds one immutable integer count with value-based equality and a generated copy.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SaveEdgeMediaPreviewLike(
    val count: Int
)
