/*
 * Immutable holder pairing a sharing-friction flag with bloks_app_url, typed Any, so it accepts
 * any value.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class SaveSharingFrictionInfo(
    val bloks_app_url: Any,
    val should_have_sharing_friction: Boolean
)
