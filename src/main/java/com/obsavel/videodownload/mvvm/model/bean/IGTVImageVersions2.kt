/*
 * Groups a list of IGTVCandidate values with one IGTVAdditionalCandidates value.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class IGTVImageVersions2(
    val additional_candidates: IGTVAdditionalCandidates,
    val candidates: List<IGTVCandidate>
)
