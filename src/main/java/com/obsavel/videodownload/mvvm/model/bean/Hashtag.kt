/*
 * Pairs a hashtag's details with its integer position.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class Hashtag(
    val hashtag: HashTagDetail,
    val position: Int
)
