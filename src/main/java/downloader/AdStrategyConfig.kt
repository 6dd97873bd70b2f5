package downloader

import com.sysalor.ad.AdLoad
import com.sysalor.ad.adbase.interfaces.AdResource
import com.sysalor.ad.adbase.interfaces.AdStrategy
import org.json.JSONObject

/** The downloader's ad strategy: a placement is on when the strategy JSON names it and it has ad units. */
class AdStrategyConfig : AdStrategy, AdResource {
    private var strategy = JSONObject()

    override fun setAdStrategy(strategyJson: String) {
        strategy = JSONObject(strategyJson)
    }

    override fun isConfigured(adPlacementId: String): Boolean =
        strategy.has(adPlacementId) && AdLoad.hasAdConfig(adPlacementId)

    override fun isAvailable(adPlacementId: String): Boolean = isConfigured(adPlacementId)

    override fun updateLanguage() {
    }
}
