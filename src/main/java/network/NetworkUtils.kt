package network

import android.app.Activity
import app.core.StatisticsHelper
import android.os.SystemClock
import com.obsavel.maincomponent.app.VideoDownApplication
import downloader.DownloadManager
import prefs.PrefUtils
import java.lang.ref.WeakReference
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URL
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import com.sysalor.ad.AdLoad

object NetworkUtils {
    /** The active reward offer shows when the rewarded-video placement is configured. */
    val isRewardAdEnabled: Boolean
        get() = AdLoad.isConfigured("excitation_ad")

    fun isActivityInvalid(activity: Activity): Boolean = activity.isFinishing || activity.isDestroyed

    /** Whether a network connection is up. */
    fun isNetworkAvailable(): Boolean = StatisticsHelper.INSTANCE.isNetworkAvailable(VideoDownApplication.instance)

    /** Whether the Facebook site (setting fb_site_url) takes a connection within 3 s; tried off the main thread. */
    fun isFacebookAvailable(): Boolean {
        val url = URL(VideoDownApplication.getAppContext().getString(R.string.fb_site_url))
        val check = FutureTask {
            Socket().use { it.connect(InetSocketAddress(url.host, if (url.port > 0) url.port else url.defaultPort), 3000) }
        }
        Thread(check).start()
        return try {
            check.get(4, TimeUnit.SECONDS)
            true
        } catch (e: Exception) {
            false
        }
    }

    /** Before a download starts: the number of downloads run at once as set ("max_download_task", 3). */
    fun prepareDownload(activity: Activity) {
        DownloadManager.setMaxTaskCount(PrefUtils.getInt(activity, 3, "max_download_task"))
    }

    private var lastClick = 0L
    private var lastScreen: WeakReference<Activity>? = null

    /** A second tap on the same screen within a second of the last one. */
    fun isDoubleClick(activity: Activity?): Boolean {
        val now = SystemClock.elapsedRealtime()
        val double = activity != null && lastScreen?.get() === activity && now - lastClick < 1000
        lastClick = now
        lastScreen = WeakReference(activity)
        return double
    }
}
