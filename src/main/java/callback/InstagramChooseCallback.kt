package callback

import android.app.Dialog
import android.view.View
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.maincomponent.event.MyEvent
import com.obsavel.videodownload.mvvm.ui.adapter.HistoryAdapter
import com.obsavel.videodownload.utils.MyViewHolder
import common.CommonUtils
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * idx 0: a history row's check box, handed to the adapter's row handler;
 * idx 6: the delete dialog's "yes", deleting the chosen files and their download records, then the selection ends (event 10011)
 * and the history reloads (event 10001).
 */
class InstagramChooseCallback private constructor(
    private val adapter: HistoryAdapter?,
    private val holder: MyViewHolder?,
    private val dialog: Dialog?,
    private val files: List<VideoFileData>?,
    private val idx: Int
) : View.OnClickListener {
    constructor(adapter: HistoryAdapter, data: VideoFileData, idx: Int, holder: MyViewHolder) : this(adapter, holder, null, null, idx)
    constructor(context: android.content.Context, dialog: Dialog, idx: Int, files: List<VideoFileData>) : this(null, null, dialog, files, idx)

    override fun onClick(v: View?) {
        when (idx) {
            0 -> {
                val position = holder!!.adapterPosition
                if (position >= 0) adapter!!.onHistoryListener?.invoke(position, adapter.items[position])
            }
            6 -> {
                files!!.forEach { data ->
                    data.path?.let {
                        File(it).delete()
                        CommonUtils.forgetDownload(it)
                    }
                }
                dialog!!.dismiss()
                EventBus.getDefault().post(MyEvent(MyEvent.DEL_ALL_SUCCESS))
                EventBus.getDefault().post(MyEvent(MyEvent.HISTORY_REFRESH))
            }
        }
    }
}
