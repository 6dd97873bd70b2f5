/*
 * Carries the same first-frame image fields as IgtvFirstFrame, as a separate type.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class IgtvFirstFrame2(
    val estimated_scans_sizes: List<Int>,
    val height: Int,
    val scans_profile: String,
    val url: String,
    val width: Int
)
