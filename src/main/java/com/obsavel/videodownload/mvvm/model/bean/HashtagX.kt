/*
 * Minimal hashtag reference with a string id and name, unlike HashTagDetail's long id.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class HashtagX(
    val id: String,
    val name: String
)
