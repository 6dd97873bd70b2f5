/*
 * Wraps a TagDetailData payload together with a String status value.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class TagDetailBean(
    val data: TagDetailData,
    val status: String
)
