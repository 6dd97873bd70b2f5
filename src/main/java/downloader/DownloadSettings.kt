package downloader

/** Settings of the downloader's SDKs. */
object DownloadSettings {
    @JvmStatic
    fun instance(): DownloadSettings = this

    @JvmStatic
    var isEnjoyStatisticsEnabled = false
}
