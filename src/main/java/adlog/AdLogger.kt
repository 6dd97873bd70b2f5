/*
 * Logs to Logcat under the tag AdLogger, only when config.BuildFlags.debug is true.
 */
package adlog

import android.util.Log

/** The downloader's ad log. */
class AdLogger {
    fun log(msg: String) {
        if (config.BuildFlags.debug) Log.d("AdLogger", msg)
    }

    companion object {
        @JvmField
        val logger = AdLogger()
    }
}
