/*
 * Both menu actions close the shared popup first; sharing sends the fragment's video through a
 * chooser titled with its name, and picking asks the system for any openable file.
 */
package v2

import android.content.Intent
import androidx.core.content.FileProvider
import com.obsavel.ijkplayer_ui.VideoFragment
import popup.PopupHolder
import java.io.File

/** The player's more menu: share the video, or pick a subtitle file (request 10000). */
class MorePopupListener(private val fragment: VideoFragment) {
    fun onShare() {
        PopupHolder.popupWindow?.dismiss()
        val data = fragment.videoFileData ?: return
        val context = fragment.requireContext()
        // Prefers the stored content Uri; otherwise wraps the file path through this app's
        // FileProvider authority, packageName + ".fileprovider".
        val uri = data.uri ?: FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(data.path))
        val send = Intent(Intent.ACTION_SEND).setType(data.type).putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        fragment.startActivity(Intent.createChooser(send, data.name))
    }

    fun onSubtitle() {
        PopupHolder.popupWindow?.dismiss()
        val pick = Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE)
        fragment.startActivityForResult(pick, 10000)
    }
}
