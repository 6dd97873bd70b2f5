package com.obsavel.ijkplayer_ui.event

/** Whether the subtitle download button shows. */
class OnSubtitleRefreshEvent(val isShow: Boolean)
