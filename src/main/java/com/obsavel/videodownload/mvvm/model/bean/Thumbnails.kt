/*
 * Describes a video's sprite-sheet thumbnails: sprite URLs, grid layout per sprite, thumbnail size
 * and duration, and video length.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class Thumbnails(
    val max_thumbnails_per_sprite: Int,
    val rendered_width: Int,
    val sprite_height: Int,
    val sprite_urls: List<String>,
    val sprite_width: Int,
    val thumbnail_duration: Double,
    val thumbnail_height: Int,
    val thumbnail_width: Int,
    val thumbnails_per_row: Int,
    val video_length: Double
)
