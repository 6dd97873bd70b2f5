package config

/** The downloader's debug switch: on in a debuggable build (VideoDownApplication sets it at start). */
object BuildFlags {
    @JvmField
    var debug = false

    @JvmStatic
    var isDebug: Boolean
        get() = debug
        set(value) {
            debug = value
        }
}
