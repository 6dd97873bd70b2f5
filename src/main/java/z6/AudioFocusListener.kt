/*
 * Only a permanent focus loss during playback pauses the video and clears the controller's play
 * flag; equality and hash follow the fragment, so listeners for one fragment count as equal.
 */
package z6

import android.media.AudioManager
import com.obsavel.ijkplayer_ui.VideoFragment

/** Pauses the video when another app takes the audio. */
class AudioFocusListener(private val fragment: VideoFragment) : AudioManager.OnAudioFocusChangeListener {
    override fun onAudioFocusChange(focusChange: Int) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS && fragment.videoView.isPlaying) {
            fragment.videoView.pause()
            fragment.controller.isPlay = false
        }
    }

    override fun equals(other: Any?) = other is AudioFocusListener && other.fragment === fragment

    override fun hashCode() = fragment.hashCode()
}
