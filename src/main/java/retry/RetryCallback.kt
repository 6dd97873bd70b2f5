package retry

import com.obsavel.videodownload.mvvm.ui.fragment.UrlDownloadFragment

/** The parse-failed dialog's Retry (7): the link is parsed again. */
class RetryCallback(private val fragment: UrlDownloadFragment, private val idx: Int) : () -> Unit {
    override fun invoke() = fragment.handleUrlPaste()
}
