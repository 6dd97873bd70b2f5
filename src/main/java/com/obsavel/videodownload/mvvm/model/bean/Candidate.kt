/*
 * One image rendition: its URL, width, height, scan profile and estimated scan sizes.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class Candidate(
    val estimated_scans_sizes: List<Int>,
    val height: Int,
    val scans_profile: String,
    val url: String,
    val width: Int
)
