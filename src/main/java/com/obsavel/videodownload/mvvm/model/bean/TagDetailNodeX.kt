/*
 * Holds a single text value as an immutable data class.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class TagDetailNodeX(
    val text: String
)
