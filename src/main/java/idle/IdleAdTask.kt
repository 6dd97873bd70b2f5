package idle

import android.content.Intent
import com.obsavel.maincomponent.app.VideoDownApplication
import com.obsavel.videodownload.mvvm.ui.activity.DownloadInfoActivity
import com.sysalor.ad.AdLoad
import com.sysalor.ad.AdManager
import com.sysalor.ad.adbase.interfaces.AdBroadcast

/**
 * Shows a cached interstitial on the screen in front: (0, 1) the tab-switch ad; (0, 0) the download
 * ad, over the downloads screen it opens (the link and browser tabs queue it instead of opening that screen).
 */
class IdleAdTask(private val id: Int, private val times: Int) : () -> Unit {
    override fun invoke() {
        val placement = when (id) {
            0 -> if (times == 0) "download_interstitials_ad" else "tab_interstitials_ad"
            else -> return
        }
        val activity = VideoDownApplication.currentActivity?.get() ?: return
        val download = placement == "download_interstitials_ad"
        if (download) activity.startActivity(Intent(activity, DownloadInfoActivity::class.java))
        val cache = AdManager.instance.getCache(placement) ?: return
        AdLoad.showInterstitialAd(activity, cache, AdBroadcast(if (download) "download_ad_interstitial" else "tab_ad_interstitial"))
    }
}
