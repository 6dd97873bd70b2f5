package adapterlisteners

import android.view.View
import com.obsavel.ijkplayer_ui.SpeedListAdapter
import com.obsavel.ijkplayer_ui.bean.SpeedData

/** A speed row's tap (kind 3): marks it and hands it to the adapter's listener. */
class SpeedRowClickListener(
    private val position: Int,
    private val kind: Int,
    private val adapter: SpeedListAdapter,
    private val data: SpeedData
) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.currentSpeed = data.value
        adapter.notifyDataSetChanged()
        adapter.listener?.onSpeedSelected(position)
    }
}
