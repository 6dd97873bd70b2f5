package dialogs

import android.content.Context

object DialogUtils {
    /** The store that installed the app ("" when installed by other means). */
    @JvmStatic
    fun getRequestChannel(context: Context): String =
        context.packageManager.getInstallerPackageName(context.packageName) ?: ""
}
