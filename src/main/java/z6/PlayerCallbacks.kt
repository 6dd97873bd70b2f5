package z6

import com.obsavel.ijkplayer_ui.VideoFragment
import tv.danmaku.ijk.media.player.IMediaPlayer

/** Keeps the prepared player, applies the chosen speed and ends the loading dialog; at the end the position starts over. */
class PlayerCallbacks(private val fragment: VideoFragment) : IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener {
    override fun onPrepared(mp: IMediaPlayer) {
        fragment.mediaPlayer = mp
        fragment.currentSpeed?.let { mp.setSpeed(it.value) }
        fragment.dismissLoadingDialog()
    }

    override fun onCompletion(mp: IMediaPlayer) {
        fragment.seekPosition = 0
        fragment.controller.isPlay = false
        fragment.controller.show(Int.MAX_VALUE)
    }
}
