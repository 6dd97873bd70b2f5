package util

import com.obsavel.ijkplayer_ui.service.MediaPlayerService

/** Refreshes the playback time text every second while the service runs. */
class ProgressUpdater(private val service: MediaPlayerService, private val id: Int) : Runnable {
    override fun run() {
        service.updateTimeText()
        service.handler?.postDelayed(this, 1000)
    }
}
