package com.obsavel.videodownload.mvvm.model.bean

// 基础用户信息
data class UserXXXX(
    val full_name: String,
    val is_private: Boolean,
    val is_verified: Boolean,
    val pk: Long,
    val profile_pic_id: String,
    val profile_pic_url: String,
    val username: String
)
