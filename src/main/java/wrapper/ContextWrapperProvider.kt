/*
 * Both entry points read the saved code through locale; wrapContext returns a new context whose
 * configuration carries that locale, and attachTo only sets the window's layout direction from it.
 * With no saved code wrapContext returns null and attachTo does nothing.
 */
package wrapper

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import prefs.PrefUtils
import java.util.Locale

/** Gives the downloader's screens the language chosen in its settings ("language", e.g. "zh-TW"). */
class ContextWrapperProvider {
    fun wrapContext(context: Context): Context? {
        val locale = locale(context) ?: return null
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config)
    }

    fun attachTo(activity: Activity) {
        val locale = locale(activity) ?: return
        activity.window.decorView.layoutDirection = Configuration().apply { setLocale(locale) }.layoutDirection
    }

    private fun locale(context: Context): Locale? {
        val code = PrefUtils.getString(context, "language")
        if (code.isEmpty()) return null
        // "pt-BR" gives Locale("pt", "BR") and "en" gives Locale("en").
        val parts = code.split("-")
        return if (parts.size > 1) Locale(parts[0], parts[1]) else Locale(parts[0])
    }
}
