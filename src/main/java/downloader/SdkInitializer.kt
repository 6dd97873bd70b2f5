package downloader

import android.content.Context
import com.sysalor.ad.AdConfigure
import com.sysalor.ad.Utils
import config.BuildFlags

/** Sets up the ad SDK layer (com.sysalor.ad) and its networks. */
class SdkInitializer {
    fun init(context: Context) {
        val strategy = AdStrategyConfig()
        AdConfigure.instance.init(context, strategy, strategy, BuildFlags.debug, BuildFlags.debug) {}
        Utils.init(context)
    }

    companion object {
        val instance = SdkInitializer()
    }
}
