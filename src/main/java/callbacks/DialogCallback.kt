package callbacks

import com.obsavel.videodownload.mvvm.ui.fragment.UrlDownloadFragment

/** The Facebook no-network dialog's Retry (0 after a parse, 1 before it): the link is tried again. */
class DialogCallback(private val fragment: UrlDownloadFragment, private val idx: Int) : () -> Unit {
    override fun invoke() = fragment.handleUrlPaste()
}
