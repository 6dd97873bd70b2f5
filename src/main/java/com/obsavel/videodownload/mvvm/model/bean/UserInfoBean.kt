/*
 * Pairs a user's detail with the response status string.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class UserInfoBean(
    val status: String,
    val user: UserDetail
)
