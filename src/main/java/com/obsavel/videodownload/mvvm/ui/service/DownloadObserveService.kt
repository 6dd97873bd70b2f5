/*
 * A foreground service that shows a low-priority download notification and keeps a
 * TaskProgressObserver attached to TaskLiveDataHolder while it runs. Each start command creates
 * the notification channel on Android O and up, prepares a RemoteViews in the completed state, and
 * builds a notification whose tap sends a broadcast to NotificationClickReceiver. It then enters
 * the foreground on versions below Android 14 and swaps any earlier observer for a new one that
 * holds the builder. onDestroy leaves the foreground and detaches the observer. The companion
 * fields are shared by every instance in the process.
 */
package com.obsavel.videodownload.mvvm.ui.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.view.View
import android.widget.RemoteViews
import androidx.collection.LruCache
import androidx.core.app.NotificationCompat
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity
import com.obsavel.videodownload.mvvm.ui.receiver.NotificationClickReceiver
import e0.DownloadNotificationChannel
import compat.ForegroundNotifier
import e8.TaskProgressObserver
import task.TaskLiveDataHolder
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import config.BuildFlags

class DownloadObserveService : Service() {

    /**
     * Set only in onStartCommand, so it is null before the first start.
     */
    private var notificationManager: NotificationManager? = null

    private var progressObserver: TaskProgressObserver? = null

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    companion object {
        /**
         * Both ids start at 50, and each start command copies notificationId into
         * lastNotificationId.
         */
        var notificationId = 50
        var lastNotificationId = 50

        /**
         * With the default size of one per entry, this cache holds up to 5120 entries before
         * evicting the least recently used.
         */
        val cache = LruCache<Int, TaskEntity>(5 * 1024)
        var taskEntity: TaskEntity? = null
    }

    override fun onDestroy() {
        stopForeground(true)
        progressObserver?.let {
            TaskLiveDataHolder.removeObserver(it)
        }
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // 创建通知
        notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel =
                DownloadNotificationChannel.createChannel()
            notificationManager?.createNotificationChannel(notificationChannel)
        }

        remoteViews = RemoteViews(packageName, R.layout.remoteview_download_notification).apply {
            setViewVisibility(R.id.ivNoticeTag, View.VISIBLE)
            setImageViewResource(
                R.id.ivNoticeTag,
                R.drawable.ic_prompt_completed
            )
            setViewVisibility(R.id.ivNoticeFailTag, View.GONE)
            setViewVisibility(R.id.viewNoticeFailShade, View.GONE)
            setTextViewText(
                R.id.tvNoticeStatus,
                resources.getString(R.string.str_download_complete)
            )
        }
        // The builder is kept and handed to the progress observer, so later updates reuse these
        // settings.
        val fdBuilder = NotificationCompat.Builder(this, "download")
            .setSmallIcon(R.mipmap.ic_launcher)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
            .setAutoCancel(true)
            .setContentIntent(
                PendingIntent.getBroadcast(
                    this,
                    0,
                    Intent(this, NotificationClickReceiver::class.java),
                    (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0) or
                            PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (BuildFlags.isDebug) {
                Thread.currentThread().name
            }
        } else {
            // From Q up to below Android 14 the call goes through ForegroundNotifier, while older
            // versions call startForeground directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ForegroundNotifier.startForeground(this, notificationId, fdBuilder.build())
            } else {
                startForeground(notificationId, fdBuilder.build())
            }
        }
        lastNotificationId = notificationId
        // Removing the old observer first stops repeated start commands from leaving several
        // observers on the holder that each update the notification.
        progressObserver?.let {
            TaskLiveDataHolder.removeObserver(it)
        }
        progressObserver = TaskProgressObserver(this, fdBuilder)
        TaskLiveDataHolder.observeForever(progressObserver!!)
        // Returns the Service default restart behaviour.
        return super.onStartCommand(intent, flags, startId)
    }

    private var remoteViews: RemoteViews? = null
}
