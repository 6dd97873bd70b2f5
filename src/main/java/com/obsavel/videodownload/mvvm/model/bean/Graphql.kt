/*
 * Wrapper whose only field is a non-null ShortcodeMedia.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class Graphql(
    val shortcode_media: ShortcodeMedia
)
