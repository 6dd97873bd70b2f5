package bus

object GlobalFlags {
    /** Whether the downloader's main screen is alive. */
    var mainActive = false
}
