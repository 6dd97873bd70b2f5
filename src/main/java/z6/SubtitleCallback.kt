package z6

import android.view.View
import com.obsavel.ijkplayer_ui.VideoFragment

/** Shows the subtitle line due now (none: hidden). */
class SubtitleCallback(private val fragment: VideoFragment) {
    fun onSubtitle(text: String?) {
        fragment.subtitleTv.text = text ?: ""
        fragment.subtitleTv.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
