/*
 * Acts on one downloaded file from the history list, chosen by idx: share it, show it in the
 * in-app viewer, open it in another app, or download it again. A row without a path does nothing.
 * The content URI comes from the data when it has one, else from the app's file provider.
 */
package callback

import android.content.Intent
import android.view.View
import androidx.core.content.FileProvider
import com.obsavel.ijkplayer_ui.VideoPhotoActivity
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.videodownload.mvvm.model.bean.DownloadMediaBean
import com.obsavel.videodownload.mvvm.model.bean.WrapVideoFileData
import com.obsavel.videodownload.mvvm.ui.adapter.HistoryAdapter
import downloader.DownloadManager
import lazyinit.LazyHolder
import source.UrlSourceInfo
import types.DownloadType
import java.io.File

/** A history row's controls: 0 share the file, 1 "more" shows it in the viewer (as a library row's), 2 open it, 3 download it again. */
class HistoryActionCallback(
    private val adapter: HistoryAdapter,
    private val position: Int,
    private val data: VideoFileData,
    private val idx: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = v.context
        val file = File(data.path ?: return)
        // Lazy, so the file-provider lookup runs only for share and open, the two actions that
        // need a URI.
        val uri by lazy { data.uri ?: FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file) }
        when (idx) {
            // NEW_TASK lets a non-activity context start the chooser, and the read grant lets the
            // receiving app read the URI.
            0 -> context.startActivity(
                Intent.createChooser(
                    Intent(Intent.ACTION_SEND).setType(data.type).putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), null
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            1 -> VideoPhotoActivity.launch(context, arrayListOf(data), 0)
            2 -> context.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, data.type).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION))
            3 -> {
                // The download of this file still listed in this run starts again, so one row stands for one file.
                DownloadManager.entities.firstOrNull { it.filePath == file.path }?.let { return DownloadManager.retry(it) }
                // With no matching task and no source link, there is nothing to download again.
                val url = data.downloadUrl ?: return
                val bean = DownloadMediaBean().apply { mediaBeanList.add(WrapVideoFileData().apply { path = url }) }
                // A fresh bean carries the source link as its single path and saves into the
                // default download folder.
                DownloadManager.startTasks(arrayListOf(bean), LazyHolder.downloadFolder().path, UrlSourceInfo(DownloadType.DEFAULT, null), null, null)
            }
        }
    }
}
