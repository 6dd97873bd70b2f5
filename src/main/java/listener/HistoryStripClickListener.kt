package listener

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.obsavel.videodownload.mvvm.model.bean.UrlDownloadBean
import com.obsavel.videodownload.mvvm.ui.adapter.UrlDownloadAdapter

/** A tap in a history row's strip: 3 a smaller history file opens like the row's own file (4, a poster of the frequency strip, has nothing to open). */
class HistoryStripClickListener(private val idx: Int, private val item: UrlDownloadBean, private val owner: UrlDownloadAdapter) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (idx) {
            3 -> owner.clickListener?.invoke(item.historyForSmallList!![position])
        }
    }
}
