/*
 * One instance at a time holds the current video and its fragment; the queue and both indexes are
 * companion fields, so they outlive any instance.
 */
package z6

import android.content.Context
import com.obsavel.ijkplayer_ui.VideoFragment
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import java.lang.ref.WeakReference

/** The play queue and the video playing now. */
class PlayerState private constructor(context: Context) {
    @JvmField
    var currentVideo: VideoFileData? = null
    @JvmField
    var fragment: VideoFragment? = null
    @JvmField
    val contextRef: WeakReference<Context> = WeakReference(context)

    companion object {
        @JvmField
        var playingIndex = -1
        @JvmField
        var positionInAlbum = -1
        @JvmField
        val videoList: MutableList<VideoFileData> = ArrayList()
        private var instance: PlayerState? = null

        // The cached instance is reused while its weakly held application context is alive,
        // otherwise replaced; @Synchronized keeps two threads from creating two at once.
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): PlayerState =
            instance?.takeIf { it.contextRef.get() != null } ?: PlayerState(context.applicationContext).also { instance = it }
    }
}
