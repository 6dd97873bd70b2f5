/*
 * Handles taps inside a link-tab list row by view id. One shares the row's downloaded file through
 * the file provider, and the other opens the download info screen with tabPos 1. A detached
 * fragment makes every tap do nothing.
 */
package callbacks

import android.content.Intent
import androidx.core.content.FileProvider
import com.obsavel.videodownload.mvvm.model.bean.UrlDownloadBean
import com.obsavel.videodownload.mvvm.ui.activity.DownloadInfoActivity
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import com.obsavel.videodownload.mvvm.ui.fragment.UrlDownloadFragment
import java.io.File

/** A history row's buttons (0): share the file, or open the downloads history. */
class AdapterItemCallback(private val fragment: UrlDownloadFragment, private val idx: Int) : (UrlDownloadBean, Int) -> Unit {
    override fun invoke(bean: UrlDownloadBean, viewId: Int) {
        val activity = fragment.activity ?: return
        when (viewId) {
            R.id.iv_share -> {
                // A row without file data has nothing to share.
                val data = bean.videoFileData ?: return
                val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", File(data.path))
                val send = Intent(Intent.ACTION_SEND).setType(data.type).putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // The chooser lets the user pick the target app each time.
                activity.startActivity(Intent.createChooser(send, null))
            }
            R.id.cl_view_history_btn -> activity.startActivity(Intent(activity, DownloadInfoActivity::class.java).putExtra("tabPos", 1))
        }
    }
}
