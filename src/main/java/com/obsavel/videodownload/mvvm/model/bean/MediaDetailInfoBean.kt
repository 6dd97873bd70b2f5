/*
 * Pairs media detail data with a status string; both are immutable.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class MediaDetailInfoBean(
    val data: MediaDetailInfoData,
    val status: String
)
