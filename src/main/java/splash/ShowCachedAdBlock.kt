package splash

import android.app.Activity
import com.sysalor.ad.AdLoad
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.interfaces.AdBroadcast
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Shows the cached open-screen ad; its events go out as "open_screen_ad_interstitial" broadcasts,
 * which the screen's receiver hears.
 */
class ShowCachedAdBlock(
    private val activity: Activity,
    private val cache: AdResult.SuccessAdResult,
    completion: Continuation<*>?
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        AdLoad.showFullScreenAd(activity, cache, AdBroadcast("open_screen_ad_interstitial"))
        return Unit
    }
}
