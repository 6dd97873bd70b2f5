package browser

import com.obsavel.videodownload.mvvm.ui.fragment.BrowserFragment

/** Posted a second after event 10037 (0): the wait ends and the page is loaded again. */
class DelayedReload(private val fragment: BrowserFragment, id: Int) : Runnable {
    override fun run() {
        fragment.waitingForDownload = false
        fragment.webView?.reload()
    }
}
