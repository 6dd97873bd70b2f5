package support

import com.sysalor.ad.AdLoad
import com.sysalor.ad.AdManager

object AdPreloader {
    /** Loads the configured placements among [placements] into the ad cache. */
    fun preload(vararg placements: String) {
        val configured = placements.filter { AdLoad.isConfigured(it) }
        if (configured.isNotEmpty()) AdManager.instance.preload(*configured.toTypedArray())
    }
}
