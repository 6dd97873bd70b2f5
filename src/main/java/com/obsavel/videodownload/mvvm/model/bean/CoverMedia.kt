/*
 * Holds one non-null thumbnail_src string; equality compares that string alone.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class CoverMedia(
    val thumbnail_src: String
)
