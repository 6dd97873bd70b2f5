package listeners

import com.obsavel.videodownload.mvvm.model.bean.UrlDownloadBean
import com.obsavel.videodownload.mvvm.ui.fragment.UrlDownloadFragment

/** A tapped history file: 4 opens it in the player. */
class HistoryFileOpener(private val fragment: UrlDownloadFragment, private val idx: Int) : (UrlDownloadBean) -> Unit {
    override fun invoke(bean: UrlDownloadBean) {
        when (idx) {
            4 -> fragment.openMediaFile(bean)
        }
    }
}
