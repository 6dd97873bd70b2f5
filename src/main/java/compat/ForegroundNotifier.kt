package compat

import android.app.Notification
import android.app.Service
import notification.NotificationHolder

object ForegroundNotifier {
    /** Runs [service] in the foreground with the permanent notification. */
    @JvmStatic
    fun startForegroundCompat(service: Service, notification: Notification) {
        service.startForeground(NotificationHolder.NOTIFICATION_ID, notification)
    }
}
