package callback

import android.view.View
import android.widget.Toast
import com.obsavel.videodownload.mvvm.ui.adapter.MaxDownloadTaskAdapter
import downloader.DownloadManager
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import prefs.PrefUtils

/**
 * A max-downloads row's tap (0 the row, 1 its checkbox): a VIP number stays locked for an unpaid
 * user; otherwise that number becomes the only ticked row, is stored ("max_download_task") and applied.
 */
class TaskClickListener(private val adapter: MaxDownloadTaskAdapter, private val position: Int, private val code: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val bean = adapter.items[position]
        if (bean.isVip && !PrefUtils.isPaid(v.context)) {
            Toast.makeText(v.context, R.string.str_max_task_vip, Toast.LENGTH_SHORT).show()
        } else {
            adapter.items.forEach { it.isChecked = it === bean }
            PrefUtils.putInt(v.context, bean.taskNumber, "max_download_task")
            DownloadManager.setMaxTaskCount(bean.taskNumber)
        }
        adapter.notifyDataSetChanged()
    }
}
