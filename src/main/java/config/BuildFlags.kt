package config

import lazyinit.LazyHolder

/** The downloader's debug switch: on in a debuggable build (VideoDownApplication sets it at start). */
object BuildFlags {
    @JvmField
    var debug = false

    /** Whether the debug lines are written: the debug switch. */
    @JvmStatic
    val logEnabled: Boolean
        get() = debug

    @JvmStatic
    val DEBUG: Boolean
        get() = debug

    /** Where downloads are saved (DCIM/1InsDownloader). */
    @JvmStatic
    fun getSavePath(): String = LazyHolder.downloadFolder().path

    @JvmStatic
    var isDebug: Boolean
        get() = debug
        set(value) {
            debug = value
        }
}
