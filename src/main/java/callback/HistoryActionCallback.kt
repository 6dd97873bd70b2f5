package callback

import android.content.Intent
import android.net.Uri
import android.view.View
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.videodownload.mvvm.model.bean.DownloadMediaBean
import com.obsavel.videodownload.mvvm.model.bean.WrapVideoFileData
import com.obsavel.videodownload.mvvm.ui.adapter.HistoryAdapter
import downloader.DownloadManager
import lazyinit.LazyHolder
import source.UrlSourceInfo
import types.DownloadType
import java.io.File

/** A history row's controls: 0 share the file, 2 open it, 3 download it again (1, "more", has no action here). */
class HistoryActionCallback(
    private val adapter: HistoryAdapter,
    private val position: Int,
    private val data: VideoFileData,
    private val idx: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = v.context
        val uri = data.uri ?: Uri.fromFile(File(data.path ?: return))
        when (idx) {
            0 -> context.startActivity(
                Intent.createChooser(Intent(Intent.ACTION_SEND).setType(data.type).putExtra(Intent.EXTRA_STREAM, uri), null)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            2 -> context.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, data.type).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            3 -> {
                val url = data.downloadUrl ?: return
                val bean = DownloadMediaBean().apply { mediaBeanList.add(WrapVideoFileData().apply { path = url }) }
                DownloadManager.startTasks(arrayListOf(bean), LazyHolder.downloadFolder().path, UrlSourceInfo(DownloadType.DEFAULT, null), null, null)
            }
        }
    }
}
