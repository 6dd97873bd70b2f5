package channel;

import android.app.NotificationChannel;

/**
 * Settings shared by the app's notification channels.
 */
public final class NotificationChannelHelper {

    public static void configure(NotificationChannel channel) {
        channel.setDescription(String.valueOf(channel.getName()));
    }
}
