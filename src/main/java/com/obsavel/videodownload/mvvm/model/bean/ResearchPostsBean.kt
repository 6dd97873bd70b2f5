/*
 * Image name and text are fixed, while reassigning postsSubText also changes equality.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class ResearchPostsBean(
    val postsImageName: String,
    val postsText: String,
    var postsSubText:String
)
