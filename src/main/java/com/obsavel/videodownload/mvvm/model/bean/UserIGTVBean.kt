/*
 * Pairs the IGTV data with the response's status string.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class UserIGTVBean(
    val data: IGTVData,
    val status: String
)
