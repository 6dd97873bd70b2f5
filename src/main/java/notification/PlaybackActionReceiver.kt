/*
 * Maps broadcast actions to the shared MediaPlayerService player by comparing them against the
 * five action strings the receiver was built with. Unmatched actions are ignored, and a missing
 * player makes the player calls do nothing.
 */
package notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.obsavel.ijkplayer_ui.service.MediaPlayerService

/** The background-playback notification's actions: stop the service, pause, play, next, previous. */
class PlaybackActionReceiver(
    private val service: MediaPlayerService,
    private val stop: String,
    private val pause: String,
    private val play: String,
    private val next: String,
    private val previous: String
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val player = MediaPlayerService.mediaPlayer
        when (intent.action) {
            stop -> {
                // The active flag is cleared before the player is paused and the service stopped.
                MediaPlayerService.isPlaybackActive.set(false)
                player?.pause()
                service.stopSelf()
            }
            pause -> player?.pause()
            play -> player?.start()
            next, previous -> player?.start()
        }
    }
}
