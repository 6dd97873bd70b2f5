package statistics

import com.obsavel.maincomponent.event.MyEvent
import com.obsavel.videodownload.mvvm.ui.fragment.DownloadingFragment
import downloader.DownloadManager
import listener.AdapterRowListener
import org.greenrobot.eventbus.EventBus

/** The downloading list's row controls: 0 and 1 delete, 2 download again, 3 (the row) pause or resume; then the list reloads. */
class DownloadingRowHandler(private val fragment: DownloadingFragment, private val idx: Int) : AdapterRowListener {
    override fun onItemClick(position: Int, code: Int) {
        val task = fragment.downloadList.getOrNull(position) ?: return
        if (task.adType == 5) return
        when (code) {
            0, 1 -> DownloadManager.delete(task)
            2 -> DownloadManager.retry(task)
            3 -> DownloadManager.toggle(task)
        }
        EventBus.getDefault().post(MyEvent(MyEvent.DOWNLOADING_DEL_SUCCESS))
    }
}
