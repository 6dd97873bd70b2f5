package com.obsavel.ijkplayer_ui.event

/** The viewer's download-record button was tapped. */
class DownloadRecordEvent
