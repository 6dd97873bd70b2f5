/*
 * Shares the photo page's image through the system chooser; the second listener here ignores its
 * clicks.
 */
package clicklisteners

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.content.FileProvider
import com.obsavel.ijkplayer_ui.PhotoFragment
import java.io.File

/** The photo page's share button (9): sends the shown image. */
class PhotoShareClickListener(private val id: Int, private val fragment: PhotoFragment, private val url: Any?) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = fragment.context ?: return
        // A Uri is sent as it is; any other value is taken as a file path and turned into a
        // content URI by the app's file provider.
        val uri = url as? Uri ?: FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(url.toString()))
        val send = Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        fragment.startActivity(Intent.createChooser(send, null))
    }
}

/**
 * Fills a listener slot where a tap must do nothing.
 */
class NoOpClickListener(private val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
    }
}
