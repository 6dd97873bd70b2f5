package e0

import android.app.NotificationChannel
import android.app.NotificationManager

/** The downloads' progress notification channel "download". */
object DownloadNotificationChannel {
    @JvmStatic
    fun createChannel() = NotificationChannel("download", "Downloads", NotificationManager.IMPORTANCE_LOW)
}
