package browser

import com.obsavel.videodownload.mvvm.ui.fragment.BrowserFragment

/** The browser page's parse-failed message OK (7): the link opens in the page, to be checked there. */
class FailDialogCallback(id: Int, private val fragment: BrowserFragment, private val url: String) : () -> Unit {
    override fun invoke() {
        fragment.webView?.loadUrl(url)
    }
}
