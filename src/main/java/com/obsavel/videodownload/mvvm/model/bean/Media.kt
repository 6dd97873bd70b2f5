/*
 * Pairs a media id with its shortcode, both immutable strings.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class Media(
    val id: String,
    val shortcode: String
)
