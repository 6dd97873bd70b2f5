package com.obsavel.videodownload.mvvm.model.bean

// 标签信息
data class UsertagsX(
    val `in`: List<InX>
)
