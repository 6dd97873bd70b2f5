/*
 * Wraps a single non-null IGTVUser in an immutable data class.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class IGTVData(
    val user: IGTVUser
)
