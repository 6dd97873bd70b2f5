package com.sysalor.ad.adbase.interfaces

/** Which placements are configured and may show an ad now. */
interface AdStrategy {
    fun setAdStrategy(strategyJson: String)
    fun isConfigured(adPlacementId: String): Boolean
    fun isAvailable(adPlacementId: String): Boolean
}
