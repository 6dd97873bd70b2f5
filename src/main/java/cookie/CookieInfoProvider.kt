package cookie

import android.content.Context
import prefs.PrefUtils
import java.util.Locale

/** Sizes shown in the download lists ("512 B", "1.50 KB", "12.30 MB", "1.02 GB"). */
object CookieInfoProvider {
    /** The cookie of the Instagram session kept for pasted links ("current_user_ins_url_cookie"), sent with the parse. */
    @JvmStatic
    fun getInsCookieInfo(context: Context?): String = PrefUtils.getString(context, "current_user_ins_url_cookie")

    @JvmStatic
    fun formatFileSize(size: Long): String = when {
        size < 1024 -> "$size B"
        size < 1024 * 1024 -> String.format(Locale.US, "%.2f KB", size / 1024.0)
        size < 1024L * 1024 * 1024 -> String.format(Locale.US, "%.2f MB", size / (1024.0 * 1024))
        else -> String.format(Locale.US, "%.2f GB", size / (1024.0 * 1024 * 1024))
    }

    @JvmStatic
    fun formatSize(size: Long): String = formatFileSize(size)
}
