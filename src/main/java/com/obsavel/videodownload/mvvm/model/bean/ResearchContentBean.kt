/*
 * Immutable single-field holder for a content text string, compared by value.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class ResearchContentBean(
    val contentText: String,
)
