/*
 * Holds only a pk and a privacy flag for a user.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class UserXXXXY(
    val is_private: Boolean,
    val pk: Long
)
