package prefs

import android.content.Context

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

    /** A purchase would be recorded under "is_vip"; nothing in the downloader records one. */
    @JvmStatic
    fun isPaid(context: Context): Boolean =
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean("is_vip", false)
}
