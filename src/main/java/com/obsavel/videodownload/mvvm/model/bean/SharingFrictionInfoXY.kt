/*
 * Another separate copy of the friction fields; equality works only against other
 * SharingFrictionInfoXY instances.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SharingFrictionInfoXY(
    val bloks_app_url: Any,
    val should_have_sharing_friction: Boolean
)
