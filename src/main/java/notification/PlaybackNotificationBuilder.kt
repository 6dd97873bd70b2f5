/*
 * Builds the background-playback notification for a service, creating its low-importance channel
 * on every call. The title is the file name of videoPath, or empty when videoPath is null. Each
 * action broadcasts an intent whose action is the package name plus a suffix such as .PAUSE, and
 * which is limited to this package.
 */
package notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import java.io.File

/** The background-playback notification (channel "playback") with pause, play and stop actions. */
object PlaybackNotificationBuilder {
    @JvmStatic
    fun buildNotification(service: Service, videoPath: String?): Notification {
        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(NotificationChannel("playback", service.getString(R.string.background_play), NotificationManager.IMPORTANCE_LOW))
        fun action(name: String, title: Int) = NotificationCompat.Action(0, service.getString(title),
            PendingIntent.getBroadcast(service, name.hashCode(), Intent(service.packageName + name).setPackage(service.packageName), PendingIntent.FLAG_IMMUTABLE))
        return NotificationCompat.Builder(service, "playback")
            .setSmallIcon(android.R.drawable.ic_media_play)
            .setContentTitle(videoPath?.let { File(it).name } ?: "")
            .addAction(action(".PAUSE", R.string.pause))
            .addAction(action(".PLAY", R.string.play))
            .addAction(action(".STOP_SERVICE", R.string.stop))
            .build()
    }
}
