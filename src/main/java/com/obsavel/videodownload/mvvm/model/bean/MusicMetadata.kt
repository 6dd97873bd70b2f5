/*
 * Holds audio fields; the three typed Any need casts before use.
 */
package com.obsavel.videodownload.mvvm.model.bean

data class MusicMetadata(
    val audio_type: Any,
    val music_canonical_id: String,
    val music_info: Any,
    val original_sound_info: Any
)
