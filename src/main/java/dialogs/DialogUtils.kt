package dialogs

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.obsavel.videodownload.mvvm.ui.fragment.PlayerFragment

object DialogUtils {
    /** The store that installed the app ("" when installed by other means). */
    @JvmStatic
    fun getRequestChannel(context: Context): String =
        context.packageManager.getInstallerPackageName(context.packageName) ?: ""

    /** A media-library page: 0 all, 1 videos, 2 images, 3 audio. */
    @JvmStatic
    fun createFragment(mediaType: Int): Fragment =
        PlayerFragment().apply { arguments = Bundle().apply { putInt("mediaType", mediaType) } }
}
