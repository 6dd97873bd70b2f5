/*
 * Wraps a non-null list of CandidateXY image entries.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class ImageVersions2X(
    val candidates: List<CandidateXY>
)
