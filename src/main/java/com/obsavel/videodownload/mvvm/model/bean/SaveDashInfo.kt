/*
 * Immutable record of dash eligibility, quality count and a manifest string.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SaveDashInfo(
    val is_dash_eligible: Boolean,
    val number_of_qualities: Int,
    val video_dash_manifest: String
)
