/*
 * Immutable holder for one non-null text string, reached through SingleNote's node field.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SingleText(
    val text: String
)
