package push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;

/**
 * The push notification channel "InsDownloader" (the id the notifications are built with) and its
 * light and vibration settings.
 */
public final class NotificationChannels {

    public static NotificationChannel createChannel() {
        return new NotificationChannel("InsDownloader", "InsDownloader", NotificationManager.IMPORTANCE_HIGH);
    }

    public static void applyLights(NotificationChannel channel) {
        channel.enableLights(true);
    }

    public static void applyLightColor(NotificationChannel channel) {
        channel.setLightColor(Color.GREEN);
    }

    public static void applyVibration(NotificationChannel channel) {
        channel.enableVibration(true);
    }
}
