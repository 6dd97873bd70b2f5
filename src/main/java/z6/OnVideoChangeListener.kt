package z6

import com.obsavel.ijkplayer_ui.bean.VideoFileData

/** A video page told that it became the shown one. */
interface OnVideoChangeListener {
    fun onVideoSelected(data: VideoFileData)
    fun onTitleChanged(s: String)
    fun onShowControllerRequested()
}
