/*
 * Groups a nullable list of image candidates with a block of additional candidates.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class ImageVersions2(
    val candidates: List<Candidate>?,
    val additional_candidates: AdditionalCandidates
)
