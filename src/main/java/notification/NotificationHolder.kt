/*
 * Builds a service's ongoing notification and keeps one shared holder for it. holder creates that
 * holder once under lock and returns it to every later caller, even one that passes another
 * service. The service is held weakly, so once it is collected, manager is null and
 * buildNotification returns null.
 */
package notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.app.Notification
import android.os.Build
import androidx.core.app.NotificationCompat
import com.obsavel.videodownload.mvvm.ui.activity.SplashActivity
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import java.lang.ref.WeakReference

/** The downloader's permanent notification (id 6600): a tap opens the downloader. */
class NotificationHolder(private val service: WeakReference<Service>) {
    val manager: NotificationManager?
        get() = service.get()?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

    fun buildNotification(): Notification? {
        val context = service.get() ?: return null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8 and later the channel has to exist before the notification is posted.
            // Creating it again with the same id does not add a second channel.
            manager?.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.downloader_name), NotificationManager.IMPORTANCE_LOW)
            )
        }
        // A tap opens SplashActivity. From Android 12 on, a PendingIntent needs an explicit
        // mutability flag such as FLAG_IMMUTABLE.
        val open = PendingIntent.getActivity(
            context, 0, Intent(context, SplashActivity::class.java), PendingIntent.FLAG_IMMUTABLE
        )
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification_download)
            .setContentTitle(context.getString(R.string.downloader_name))
            .setContentText(context.getString(R.string.permanent_notification_text))
            .setContentIntent(open)
            .setOngoing(true)
            .build()
    }

    companion object {
        const val NOTIFICATION_ID = 6600
        const val CHANNEL_ID = "permanent"

        @JvmField
        val lock = Any()

        @Volatile
        var instance: NotificationHolder? = null

        /** The holder, made for [service] when there is none yet. */
        @JvmStatic
        fun holder(service: Service): NotificationHolder {
            // The unlocked read returns an existing holder quickly. The second check inside the
            // lock keeps two threads from both building one, and @Volatile makes the write visible
            // to the unlocked read.
            instance?.let { return it }
            synchronized(lock) {
                return instance ?: NotificationHolder(WeakReference(service)).also { instance = it }
            }
        }
    }
}
