/*
 * Both crop fields are typed Any, so callers must cast before use.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class IGTVMediaCroppingInfo(
    val feed_preview_crop: Any,
    val square_crop: Any
)
