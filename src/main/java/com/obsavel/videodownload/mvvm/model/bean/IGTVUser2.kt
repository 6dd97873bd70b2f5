/*
 * A user identified by numeric pk; username and picture URL may be null.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class IGTVUser2(
    val pk: Long,
    val username: String?,
    val profile_pic_url: String?
)
