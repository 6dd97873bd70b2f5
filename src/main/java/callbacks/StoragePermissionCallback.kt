package callbacks

import com.obsavel.maincomponent.pojo.DlTasksData
import com.obsavel.videodownload.mvvm.ui.fragment.UrlDownloadFragment

/** Saving allowed: 0 starts the link tab's download of [urls]. */
class StoragePermissionCallback(
    private val fragment: UrlDownloadFragment,
    private val urls: List<String>,
    private val data: DlTasksData?,
    private val idx: Int
) : () -> Unit {
    override fun invoke() {
        if (idx == 0) fragment.startDownloadTasks(urls, data)
    }
}
