/*
 * Pairs a src string with integer config_height and config_width values.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class DisplayResource(
    val config_height: Int,
    val config_width: Int,
    val src: String
)
