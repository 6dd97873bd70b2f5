package downloader

import android.content.Context
import com.sysalor.ad.AdConfigure
import com.sysalor.ad.Utils
import com.sysalor.ad.util.FileUtil
import config.BuildFlags

/** Sets up the ad SDK layer (com.sysalor.ad) and its networks, with the placements and strategy shipped in the assets. */
class SdkInitializer {
    fun init(context: Context) {
        val strategy = AdStrategyConfig()
        AdConfigure.instance.init(context, strategy, strategy, BuildFlags.debug, BuildFlags.debug,
            placementJson = FileUtil.getAssetsFile(context, "ad_placement.json"),
            strategyJson = FileUtil.getAssetsFile(context, "ad_strategy.json")) {}
        Utils.init(context)
    }

    companion object {
        val instance = SdkInitializer()
    }
}
