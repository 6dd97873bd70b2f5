package listener

import android.view.View
import com.obsavel.videodownload.mvvm.ui.adapter.BaseAdapter
import com.obsavel.videodownload.utils.MyViewHolder

/** A failed row's retry icon: the same as its "download again" button (code 2). */
class DownloadAgainClickListener(private val adapter: BaseAdapter, private val position: Int, private val holder: MyViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.listener?.onItemClick(position, 2)
    }
}
