/*
 * Pairs a mute-audio flag with a text reason for it.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class MutingInfo(
    val should_mute_audio: Boolean,
    val should_mute_audio_reason: String
)
