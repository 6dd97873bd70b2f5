/*
 * The same five fields as Candidate in a separate type; data-class equality covers all five.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class CandidateX(
    val estimated_scans_sizes: List<Int>,
    val height: Int,
    val scans_profile: String,
    val url: String,
    val width: Int
)
