/*
 * Carries only a count value, with no edges or page info.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EdgeFollowedBy(
    val count: Int
)
