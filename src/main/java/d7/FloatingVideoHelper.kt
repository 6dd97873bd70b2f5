/*
 * Starts and stops the floating-video service and reports whether its window is up, while the
 * window state itself lives in FloatingController.
 */
package d7

import android.content.Context
import android.content.Intent
import com.obsavel.ijkplayer_ui.bean.FloatingVideoData
import com.obsavel.ijkplayer_ui.service.FloatingService

/** The floating window: on while one is showing. */
object FloatingVideoHelper {
    @JvmStatic
    fun isFloatingEnabled(): Boolean = FloatingController.currentView() != null

    @JvmStatic
    fun showFloatingVideo(context: Context, data: FloatingVideoData) {
        // The video data reaches the service as the fVideoData extra.
        context.startService(Intent(context, FloatingService::class.java).putExtra("fVideoData", data))
    }

    @JvmStatic
    fun stopPlayback(context: Context) {
        // The window is closed before the service is stopped.
        FloatingController.close(context)
        context.stopService(Intent(context, FloatingService::class.java))
    }
}
