package com.obsavel.videodownload.mvvm.model.bean

// 视频资源详情
data class VideoResource(
    val config_height: Int,
    val config_width: Int,
    val mime_type: String,
    val profile: String,
    val src: String
)
