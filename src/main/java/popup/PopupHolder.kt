package popup

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import com.obsavel.videodownload.mvvm.ui.activity.WebViewActivity
import java.util.Locale

/** App-wide context helpers of the downloader. */
object PopupHolder {
    lateinit var context: Context

    /** The player's open more-menu. */
    @JvmStatic
    var popupWindow: android.widget.PopupWindow? = null

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
    }

    /** The language of the app's current locale, e.g. "en". */
    @JvmStatic
    fun lang(context: Context): CharSequence {
        val locales = context.resources.configuration.locales
        return (if (locales.isEmpty) Locale.getDefault() else locales[0]).language
    }

    /** True in a debuggable build. */
    @JvmStatic
    fun isAllowed(context: Context): Boolean =
        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    @JvmStatic
    fun isDebug(context: Context): Boolean = isAllowed(context)

    /** Shows the page at [url] in the app under [title]. */
    @JvmStatic
    fun openWebPage(context: Context?, url: String, title: String) {
        context?.startActivity(Intent(context, WebViewActivity::class.java).putExtra("url", url).putExtra("title", title))
    }
}
