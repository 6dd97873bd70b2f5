package idle

import com.obsavel.maincomponent.app.VideoDownApplication
import com.sysalor.ad.AdLoad
import com.sysalor.ad.AdManager
import com.sysalor.ad.adbase.interfaces.AdBroadcast

/** Shows a cached interstitial on the screen in front: 0 the tab-switch ad. */
class IdleAdTask(private val id: Int, private val times: Int) : () -> Unit {
    override fun invoke() {
        val placement = when (id) {
            0 -> "tab_interstitials_ad"
            else -> return
        }
        val activity = VideoDownApplication.currentActivity?.get() ?: return
        val cache = AdManager.instance.getCache(placement) ?: return
        AdLoad.showInterstitialAd(activity, cache, AdBroadcast("tab_ad_interstitial"))
    }
}
