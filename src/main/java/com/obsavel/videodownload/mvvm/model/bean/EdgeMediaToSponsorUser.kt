package com.obsavel.videodownload.mvvm.model.bean

/**
 * EdgeMediaToSponsorUser
 * @property edges List<Any>
 */
data class EdgeMediaToSponsorUser(
    val edges: List<Any>
)
