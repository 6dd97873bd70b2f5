package support

import android.content.Context
import com.obsavel.ijkplayer_ui.bean.ControlVisibilityData
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import java.lang.ref.WeakReference

/** The player start held for AppEvent 1001 (set by whoever posts it). */
object VideoPlayerLauncher {
    var fileList: ArrayList<VideoFileData>? = null
    var contextRef: WeakReference<Context>? = null
    var position: Int? = null
    var extraData: ControlVisibilityData? = null
}
