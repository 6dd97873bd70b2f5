/*
 * Immutable pair of an image name and a text string.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class ResearchFellBean(
    val fellImageName: String,
    val fellText: String
)
