/*
 * Owns the single floating video window drawn over other apps and the state that the rest of the
 * app reads about it. show first tears down any earlier window, then inflates the layout, adds it
 * to the window manager, starts playback at the handed-over position and registers a screen
 * receiver. close undoes each of these steps and clears the shared fields. The view, video data,
 * play flag, receiver and its host all live in this object, and show closes first, so at most one
 * window exists at a time.
 */
package d7

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.obsavel.ijkplayer_ui.utils.FloatingUtils
import android.graphics.PixelFormat
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import com.obsavel.ijkplayer_ui.bean.FloatingVideoData
import com.obsavel.ijkplayer_ui.view.IjkVideoView
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

/** The floating video window over other apps: plays the video from its position, play/pause and close buttons. */
object FloatingController {
    private var view: View? = null
    @JvmStatic
    var currentVideoData: FloatingVideoData? = null
    /**
     * Written only through setPlayState, which the play button calls after each toggle, so it
     * follows the player.
     */
    @JvmStatic
    var playing = false

    private var screenReceiver: FloatingUtils.ScreenReceiver? = null
    private var host: Context? = null

    @JvmStatic
    fun currentView(): View? = view

    @JvmStatic
    fun show(service: Service, data: FloatingVideoData) {
        // Closing first means a second show cannot leave the old view and its receiver attached.
        close(service)
        val window = LayoutInflater.from(service).inflate(R.layout.layout_floating_video, null)
        // TYPE_APPLICATION_OVERLAY draws over other apps and needs the overlay permission;
        // FLAG_NOT_FOCUSABLE lets key input go to whatever is underneath.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
        )
        (service.getSystemService(Context.WINDOW_SERVICE) as WindowManager).addView(window, params)
        view = window
        currentVideoData = data
        val videoView = window.findViewById<IjkVideoView>(R.id.ijkVideoView)
        videoView.setVideoPath(data.videoPath)
        // Playback resumes from data.curPos, the position handed over by the caller.
        videoView.seekTo(data.curPos)
        videoView.start()
        setPlayState(service, true)
        val play = window.findViewById<ImageButton>(R.id.imbFloatingPlay)
        play.setOnClickListener {
            if (videoView.isPlaying) videoView.pause() else videoView.start()
            // Image level 0 is shown while playing and level 1 while paused.
            play.setImageLevel(if (videoView.isPlaying) 0 else 1)
            setPlayState(service, videoView.isPlaying)
        }
        val filter = IntentFilter(Intent.ACTION_SCREEN_OFF).apply { addAction(Intent.ACTION_USER_PRESENT) }
        // The service is kept so that close unregisters the receiver from the context it was
        // registered on, whatever context close itself is given.
        host = service
        // RECEIVER_NOT_EXPORTED limits the screen-off and unlock broadcasts to the system and this
        // app.
        screenReceiver = FloatingUtils.ScreenReceiver().also { service.registerReceiver(it, filter, Context.RECEIVER_NOT_EXPORTED) }
        // The close button goes through the helper, so the service is stopped along with the
        // window.
        window.findViewById<View>(R.id.imbFloatingClose).setOnClickListener { FloatingVideoHelper.stopPlayback(service) }
    }

    @JvmStatic
    fun setPlayState(context: Context, isPlaying: Boolean) {
        // Only the flag is stored; the context is unused.
        playing = isPlaying
    }

    @JvmStatic
    fun close(context: Context) {
        // With no window shown there is nothing to release, so repeated calls do nothing.
        val window = view ?: return
        // The player is released before its view leaves the window.
        window.findViewById<IjkVideoView>(R.id.ijkVideoView).release(true)
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).removeView(window)
        screenReceiver?.let { host?.unregisterReceiver(it) }
        host = null
        screenReceiver = null
        // Clearing the view makes FloatingVideoHelper.isFloatingEnabled report false.
        view = null
        currentVideoData = null
    }
}
