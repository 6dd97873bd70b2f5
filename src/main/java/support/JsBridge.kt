package support

import android.os.Bundle
import android.webkit.JavascriptInterface
import androidx.lifecycle.ViewModelProvider
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.ijkplayer_ui.event.VideoPhotoDownloadEvent
import com.obsavel.maincomponent.pojo.FacebookUrlBean
import com.obsavel.videodownload.mvvm.ui.fragment.FacebookFragment
import com.obsavel.videodownload.mvvm.viewmodel.FacebookViewModel
import dialogs.DialogUtils
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import org.greenrobot.eventbus.EventBus
import types.DownloadType

/**
 * The Facebook page's script interface ("FBDownloader"). A video found in the page becomes the
 * page's latest video (FacebookViewModel.videos); one with a file URL is offered for download, and
 * yes hands it to the download flow (VideoPhotoDownloadEvent, as the player's download does).
 */
class JsBridge(private val fragment: FacebookFragment) {
    @JavascriptInterface
    fun processVideo(src: String?, thumb: String?) {
        val host = fragment.activity ?: return
        host.runOnUiThread {
            if (!fragment.isAdded) return@runOnUiThread
            val bean = FacebookUrlBean().also { it.src = src; it.videoThumbUrl = thumb.orEmpty() }
            ViewModelProvider(fragment)[FacebookViewModel::class.java].videos.value = bean
            if (!bean.isHasUrl()) return@runOnUiThread
            fragment.dialog = DialogUtils.confirm(host, R.string.str_fb_download_video) {
                val video = VideoFileData().also { it.path = src; it.videoImageUrl = thumb; it.type = "video/mp4" }
                EventBus.getDefault().post(VideoPhotoDownloadEvent(Bundle().apply {
                    putParcelableArrayList("event_video_photo_download", arrayListOf(video))
                    putInt("video_Photo_Data_From", DownloadType.URL_FB.ordinal)
                }))
            }
        }
    }
}
