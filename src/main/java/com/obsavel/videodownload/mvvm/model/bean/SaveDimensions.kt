/*
 * Immutable pair of integer height and width, with value-based equality.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SaveDimensions(
    val height: Int,
    val width: Int
)
