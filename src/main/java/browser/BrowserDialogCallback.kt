package browser

import com.obsavel.videodownload.mvvm.ui.fragment.BrowserFragment

/** The browser page's Retry (0 the no-network dialog after a parse, 1 the parse-failed dialog): the link is tried again. */
class BrowserDialogCallback(private val fragment: BrowserFragment, id: Int) : () -> Unit {
    override fun invoke() = fragment.onUrlPasted(fragment.currentUrl)
}
