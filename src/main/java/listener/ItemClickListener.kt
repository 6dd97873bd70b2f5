package listener

import android.view.View
import com.obsavel.videodownload.mvvm.ui.adapter.BaseAdapter

/** A row control of [adapter]: hands [position] and [code] to the adapter's owner. */
class ItemClickListener(private val adapter: BaseAdapter, private val position: Int, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.listener?.onItemClick(position, code)
    }
}
