package e5

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.obsavel.ijkplayer_ui.VideoFragment

/** Pauses the video page when the screen goes off or a ".PAUSE" broadcast comes. */
class ScreenStateReceiver(private val fragment: VideoFragment, private val id: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action ?: return
        if ((action == Intent.ACTION_SCREEN_OFF || action == context.packageName + ".PAUSE") && fragment.videoView.isPlaying) {
            fragment.videoView.pause()
            fragment.controller.isPlay = false
        }
    }
}
