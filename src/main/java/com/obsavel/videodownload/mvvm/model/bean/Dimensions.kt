/*
 * Holds an integer height and width; nothing here checks sign or range.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class Dimensions(
    val height: Int,
    val width: Int
)
