package com.obsavel.videodownload.mvvm.model.bean

// 带关注状态的用户信息
data class UserXXXXX(
    val follow_friction_type: Int,
    val friendship_status: FriendshipStatusX,
    val full_name: String,
    val is_private: Boolean,
    val is_verified: Boolean,
    val pk: Long,
    val profile_pic_id: String,
    val profile_pic_url: String,
    val username: String
)
