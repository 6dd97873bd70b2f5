package dialogs

import android.content.Context

object DialogUtils {
    /** The game offer on the downloads screen (1 = on) and its page; remote settings, off until set. */
    @JvmField
    var h5GameSwitch = 0

    @JvmField
    var h5GameUrl = ""

    /** The store that installed the app ("" when installed by other means). */
    @JvmStatic
    fun getRequestChannel(context: Context): String =
        context.packageManager.getInstallerPackageName(context.packageName) ?: ""
}
