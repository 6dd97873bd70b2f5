/*
 * Value holder with two integer type codes and a skin-tone picker flag.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class EmojiReactionsConfig(
    val delivery_type: Int,
    val overlay_skin_tone_picker_enabled: Boolean,
    val ufi_type: Int
)
