package support

import android.app.Activity
import android.content.Context
import com.sysalor.ad.AdLoad
import com.sysalor.ad.AdManager
import com.sysalor.ad.adbase.interfaces.AdBroadcast
import message.AppEvent
import org.greenrobot.eventbus.EventBus
import types.DownloadType
import com.obsavel.ijkplayer_ui.bean.ControlVisibilityData
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import java.lang.ref.WeakReference

/** The player start held for AppEvent 1001 (set by whoever posts it). */
object VideoPlayerLauncher {
    var fileList: ArrayList<VideoFileData>? = null
    var contextRef: WeakReference<Context>? = null
    var position: Int? = null
    var extraData: ControlVisibilityData? = null

    /**
     * Plays [play] behind the play interstitial when one is cached: the start is held here for
     * AppEvent 1001 (MainActivity opens the player) and the ad is shown; false when there is none.
     */
    fun tryLaunch(activity: Activity?, play: ArrayList<VideoFileData>, list: ArrayList<VideoFileData>?, type: DownloadType, mode: Int): Boolean {
        if (activity == null) return false
        val cache = AdManager.instance.getCache("play_interstitials_ad") ?: return false
        fileList = list ?: play
        contextRef = WeakReference(activity)
        position = (list ?: play).indexOf(play[0]).coerceAtLeast(0)
        extraData = null
        AdLoad.showInterstitialAd(activity, cache, AdBroadcast("play_ad_interstitial"))
        EventBus.getDefault().post(AppEvent(1001))
        return true
    }
}
