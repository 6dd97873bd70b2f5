package compat;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;
import android.os.Build;

/**
 * Starts a download service in the foreground with the data-sync type that Android 10 and later take.
 */
public final class ForegroundNotifier {

    public static void startForeground(Service service, int id, Notification notification) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            service.startForeground(id, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        } else {
            service.startForeground(id, notification);
        }
    }

    /**
     * Under the id 6600 that the notification's later updates use.
     */
    public static void startForegroundCompat(Service service, Notification notification) {
        startForeground(service, 6600, notification);
    }
}
