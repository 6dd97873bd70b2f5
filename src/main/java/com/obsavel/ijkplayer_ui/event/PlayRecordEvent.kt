package com.obsavel.ijkplayer_ui.event

/** An online media file was opened in the viewer. */
class PlayRecordEvent(
    val uriOrPath: String,
    val album: String,
    val name: String,
    val itemType: Int,
    val type: String,
    val canDownload: Int
)
