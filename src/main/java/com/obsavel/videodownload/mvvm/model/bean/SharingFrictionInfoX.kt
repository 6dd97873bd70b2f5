/*
 * Same fields as SharingFrictionInfo, but as a separate data class it never equals one.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SharingFrictionInfoX(
    val bloks_app_url: Any,
    val should_have_sharing_friction: Boolean
)
