package callbacks

import com.obsavel.videodownload.mvvm.ui.fragment.UrlDownloadFragment

/** The list's download button: downloads the link in the box. */
class UrlPasteAction(private val fragment: UrlDownloadFragment) : () -> Unit {
    override fun invoke() = fragment.handleUrlPaste()
}
