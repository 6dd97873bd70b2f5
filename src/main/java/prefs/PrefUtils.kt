package prefs

import android.content.Context
import android.content.Intent
import com.obsavel.videodownload.utils.NotificationService

/** The downloader's settings file "video_download_info". */
object PrefUtils {
    private const val FILE = "video_download_info"

    @JvmStatic
    fun getString(context: Context?, key: String): String =
        context?.getSharedPreferences(FILE, Context.MODE_PRIVATE)?.getString(key, "") ?: ""

    @JvmStatic
    fun putString(context: Context, key: String, value: String) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }

    @JvmStatic
    fun getInt(context: Context?, defValue: Int, key: String): Int =
        context?.getSharedPreferences(FILE, Context.MODE_PRIVATE)?.getInt(key, defValue) ?: defValue

    @JvmStatic
    fun getBoolean(context: Context?, key: String, defValue: Boolean): Boolean =
        context?.getSharedPreferences(FILE, Context.MODE_PRIVATE)?.getBoolean(key, defValue) ?: defValue

    @JvmStatic
    fun putInt(context: Context, value: Int, key: String) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putInt(key, value).apply()
    }

    /** Shows the permanent notification (NotificationService). */
    @JvmStatic
    fun startNotification(context: Context) {
        context.startService(Intent(context, NotificationService::class.java))
    }

    /** Before a parse result is handled. Nothing in the app stores a video address in these settings, so there is nothing to clear. */
    @JvmStatic
    fun clearVideoUrlInfo(context: Context?) {
    }

    /** A purchase would be recorded under "is_vip"; nothing in the downloader records one. */
    @JvmStatic
    fun isPaid(context: Context): Boolean =
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean("is_vip", false)
}
