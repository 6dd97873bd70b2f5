/*
 * Wraps the reels and highlights data with a response status string.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class UserDetailReelsBean(
    val data: UserTrayEdgeHighLightReelsData,
    val status: String
)
