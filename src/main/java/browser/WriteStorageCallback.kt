package browser

import com.obsavel.maincomponent.pojo.DlTasksData
import com.obsavel.videodownload.mvvm.ui.fragment.BrowserFragment

/** Saving allowed (1): the browser page's download of [urls] starts. */
class WriteStorageCallback(
    private val fragment: BrowserFragment,
    private val urls: List<String>,
    private val data: DlTasksData,
    id: Int
) : () -> Unit {
    override fun invoke() = fragment.startDownload(urls, data)
}
