package com.obsavel.videodownload.mvvm.model.bean

import com.obsavel.ijkplayer_ui.bean.VideoFileData

/** A media file of a post, with the post's caption and label. */
class WrapVideoFileData : VideoFileData() {
    var postCaption: String = ""
    var postLabel: String = ""
}
