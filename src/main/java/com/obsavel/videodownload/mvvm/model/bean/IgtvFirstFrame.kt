/*
 * Holds a first-frame image's address, pixel size, scan profile and estimated scan sizes.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class IgtvFirstFrame(
    val estimated_scans_sizes: List<Int>,
    val height: Int,
    val scans_profile: String,
    val url: String,
    val width: Int
)
