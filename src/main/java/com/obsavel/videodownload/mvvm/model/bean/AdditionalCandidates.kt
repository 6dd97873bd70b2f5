/*
 * Pairs a first-frame entry with an IGTV first-frame entry; equality compares both.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class AdditionalCandidates(
    val first_frame: FirstFrame,
    val igtv_first_frame: IgtvFirstFrame
)
