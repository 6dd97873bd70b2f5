/*
 * Asks AdLoad for the two placements in turn, and each result comes back through its callback. A
 * successful result is cached in AdManager and posted to the view model's liveAd; any other result
 * is dropped.
 */
package adload

import android.content.Context
import com.obsavel.videodownload.ads.util.AdViewModel
import com.sysalor.ad.AdLoad
import com.sysalor.ad.AdManager
import com.sysalor.ad.adbase.AdResult
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Loads the list screens' ads ("homepage_ad", "studio_ad") into the cache; each loaded ad is posted to liveAd. */
class LoadAdTask(
    private val context: Context,
    private val viewModel: AdViewModel,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (placement in arrayOf("homepage_ad", "studio_ad")) {
            AdLoad.load(context, placement, false, { result ->
                if (result is AdResult.SuccessAdResult) {
                    AdManager.instance.cacheResult(result)
                    // postValue works from any thread, but a quick burst of posts may reach
                    // observers only as the last value.
                    viewModel.liveAd.postValue(result)
                }
            })
        }
    }
}
