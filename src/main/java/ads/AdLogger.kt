package ads

import log.Logger

/**
 * Writes the downloader's ad steps to the render log under a tag.
 */
object AdLogger {
    @JvmField
    val logger = this

    fun log(tag: String) = Logger.RenderLog.debug(tag, "ad")

    fun t(tag: String) = Logger.RenderLog.debug(tag, "ad")

    fun logShown(placement: String) = Logger.RenderLog.debug("AdLogger", "shown $placement")
}
