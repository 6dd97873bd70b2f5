package browser

import com.obsavel.videodownload.mvvm.ui.fragment.BrowserFragment

/** The browser page's copied-link target, and the Retry of its no-network dialog (the link is tried again). */
class BrowserCallback(private val fragment: BrowserFragment) : () -> Unit {
    fun onUrlCopied(url: String) = fragment.onUrlPasted(url)

    override fun invoke() = fragment.onUrlPasted(fragment.currentUrl)
}
