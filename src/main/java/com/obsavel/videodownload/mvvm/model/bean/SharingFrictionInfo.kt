/*
 * Same two fields as SaveSharingFrictionInfo, but a separate type, so their instances never
 * compare equal.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SharingFrictionInfo(
    val bloks_app_url: Any,
    val should_have_sharing_friction: Boolean
)
