/*
 * Keeps one shared notification builder up to date with download task changes. Each change sets
 * the title to the file name and reposts under DownloadObserveService's notification id, so it
 * replaces the same notification instead of adding a new one. downloadType chooses the text: a
 * finished text, a failed text, or the live speed with a percentage bar.
 */
package e8

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.lifecycle.Observer
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity
import com.obsavel.videodownload.mvvm.ui.service.DownloadObserveService
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

/** Shows each task change in the download notification: its name and progress, then complete or failed. */
class TaskProgressObserver(private val service: Service, private val builder: NotificationCompat.Builder) : Observer<TaskEntity> {
    override fun onChanged(task: TaskEntity?) {
        task ?: return
        builder.setContentTitle(task.file?.name)
        when (task.downloadType) {
            // setProgress(0, 0, false) removes the bar once the task has ended, leaving only the
            // status text.
            1 -> builder.setProgress(0, 0, false).setContentText(service.getString(R.string.str_download_complete))
            2 -> builder.setProgress(0, 0, false).setContentText(service.getString(R.string.str_download_failed))
            else -> {
                // With a known length the bar is determinate: 3 MB of 12 MB gives 25. A length of
                // 0 or less shows an indeterminate bar at 0, which also avoids dividing by zero.
                val total = task.totalLength
                builder.setContentText(task.speed)
                    .setProgress(100, if (total > 0) (task.currentOffset * 100 / total).toInt() else 0, total <= 0)
            }
        }
        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(DownloadObserveService.notificationId, builder.build())
    }
}
