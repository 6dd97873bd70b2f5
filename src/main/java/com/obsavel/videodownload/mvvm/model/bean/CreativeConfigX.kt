/*
 * Groups two non-null strings with a should_render_try_it_on flag.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class CreativeConfigX(
    val camera_facing: String,
    val capture_type: String,
    val should_render_try_it_on: Boolean
)
