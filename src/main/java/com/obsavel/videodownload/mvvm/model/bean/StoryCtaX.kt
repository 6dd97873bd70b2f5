/*
 * Holds the list of LinkX values; the list is non-null, though it may be empty.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class StoryCtaX(
    val links: List<LinkX>
)
