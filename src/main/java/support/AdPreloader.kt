package support

import com.sysalor.ad.AdLoad

object AdPreloader {
    /** Loads the configured placements among [placements] into the ad cache. */
    fun preload(vararg placements: String) {
        val configured = placements.filter { AdLoad.isConfigured(it) }
        if (configured.isNotEmpty()) AdLoad.load(adPlacementIds = configured.toTypedArray())
    }
}
