/*
 * Pairs a non-null should_have_inform_treatment flag with its non-null text.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class CommentInformTreatment(
    val should_have_inform_treatment: Boolean,
    val text: String
)
