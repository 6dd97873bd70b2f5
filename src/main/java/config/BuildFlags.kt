package config

/** The downloader's debug switch: on in a debuggable build (VideoDownApplication sets it at start). */
object BuildFlags {
    @JvmField
    var debug = false

    /** Whether the debug lines are written: the debug switch. */
    @JvmStatic
    val logEnabled: Boolean
        get() = debug

    @JvmStatic
    var isDebug: Boolean
        get() = debug
        set(value) {
            debug = value
        }
}
