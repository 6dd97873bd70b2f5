/*
 * Immutable wrapper around a single UserYY value, compared by that value.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class ReelsUserBean(
    val user: UserYY
)
