package com.obsavel.videodownload.mvvm.model.bean

// 简单用户信息
data class UserYY(
    val id: String,
    val profile_pic_url: String,
    val username: String
)
