package messages

import com.obsavel.videodownload.mvvm.ui.fragment.UrlDownloadFragment

/** The parse-failed message's OK (10): the link box is emptied for a corrected link. */
class RetryMessageCallback(private val fragment: UrlDownloadFragment, private val idx: Int) : () -> Unit {
    override fun invoke() {
        fragment.binding?.etUrlDownload?.setText("")
    }
}
