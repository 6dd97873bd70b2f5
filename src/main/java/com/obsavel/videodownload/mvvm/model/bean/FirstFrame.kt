/*
 * Image frame data: URL, width, height, scan profile and per-scan size estimates.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class FirstFrame(
    val estimated_scans_sizes: List<Int>,
    val height: Int,
    val scans_profile: String,
    val url: String,
    val width: Int
)
