/*
 * A post's owner: id, username and profile picture URL, all declared non-null.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class Owner(
    val id: String,
    val username: String,
    val profile_pic_url: String
)
