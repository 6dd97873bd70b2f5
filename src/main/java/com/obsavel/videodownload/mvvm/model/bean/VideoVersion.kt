package com.obsavel.videodownload.mvvm.model.bean

// 视频版本信息
data class VideoVersion(
    val height: Int,
    val id: String,
    val type: Int,
    val url: String,
    val width: Int
)
