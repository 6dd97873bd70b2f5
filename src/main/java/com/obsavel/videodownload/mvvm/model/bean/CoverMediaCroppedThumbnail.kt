/*
 * Holds one non-null url string; equality compares that string alone.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class CoverMediaCroppedThumbnail(
    val url: String
)
