/*
 * Holds one ShortcodeMedia under the snake_case property shortcode_media.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class MediaDetailInfoData(
    val shortcode_media: ShortcodeMedia
)
