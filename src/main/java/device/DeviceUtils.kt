package device

import android.content.Context
import android.content.pm.ApplicationInfo

object DeviceUtils {
    /** A debuggable build counts as a test device. */
    fun isTestDevice(context: Context): Boolean =
        context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}
