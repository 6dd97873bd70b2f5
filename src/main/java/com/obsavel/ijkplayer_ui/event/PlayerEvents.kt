package com.obsavel.ijkplayer_ui.event

import android.os.Bundle

class PlayRecordEvent(val uri: String, val album: String, val name: String, val itemType: Int, val type: String, val canDownload: Int)

class VideoPhotoDownloadEvent(val bundle: Bundle)

class DownloadRecordEvent

class OnSubtitleRefreshEvent(val isShow: Boolean)
