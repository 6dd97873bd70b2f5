package downloader

import com.liulishuo.okdownload.DownloadTask
import java.util.concurrent.CopyOnWriteArrayList

/** The download tasks of this run. */
object DownloadManager {
    @JvmStatic
    val taskList: MutableList<DownloadTask> = CopyOnWriteArrayList()
}
