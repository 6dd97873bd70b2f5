/*
 * Starts DownloadObserveService with Robolectric, pushes TaskEntity values into
 * TaskLiveDataHolder.liveData, and reads back the notification the service posts under id 50. It
 * checks the "download" channel, the title and progress while running, the completion text, that
 * updates stop once the service is destroyed, and where tapping the notification leads.
 */
package com.obsavel.videodownload.mvvm.ui.service

import android.app.NotificationManager
import android.content.Context
import com.obsavel.videodownload.app.ForInsApplication
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity
import com.obsavel.videodownload.mvvm.ui.activity.DownloadInfoActivity
import com.obsavel.videodownload.mvvm.ui.receiver.NotificationClickReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import task.TaskLiveDataHolder
import tools.Screens
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = ForInsApplication::class)
class DownloadObserveServiceTest {
    @After
    fun forget() = Screens.forgetProcessSingletons()

    @Test
    fun theNotificationFollowsTheTaskAndItsTapOpensTheHistory() {
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Both create and startCommand run before the checks, and the "download" channel exists
        // once they have.
        val controller = Robolectric.buildService(DownloadObserveService::class.java).create().startCommand(0, 1)
        assertEquals("download", manager.notificationChannels.single { it.id == "download" }.id)

        // 50 of 200 bytes gives the 25 read back as the notification's progress; the file name
        // becomes its title.
        val task = TaskEntity(downloadType = 0, currentOffset = 50, totalLength = 200).apply { file = File("clip.mp4") }
        TaskLiveDataHolder.liveData.value = task
        var shown = shadowOf(shadowOf(manager).getNotification(50))
        assertEquals("clip.mp4", shown.contentTitle)
        assertEquals(25, shown.progress)

        task.setDownloadType(1)
        TaskLiveDataHolder.liveData.value = task
        shown = shadowOf(shadowOf(manager).getNotification(50))
        assertEquals("Download complete", shown.contentText)

        // After destroy, the type-2 update below no longer reaches the notification, which keeps
        // its last "Download complete" text.
        controller.destroy()
        task.setDownloadType(2)
        TaskLiveDataHolder.liveData.value = task
        assertEquals("Download complete", shadowOf(shadowOf(manager).getNotification(50)).contentText)

        // Sending the content intent starts activities through the application, not an activity.
        // This is why FLAG_ACTIVITY_NEW_TASK is expected, and tabPos 1 selects the tab that opens.
        shadowOf(manager).getNotification(50).contentIntent.send()
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(DownloadInfoActivity::class.java.name, started.component!!.className)
        assertEquals(1, started.getIntExtra("tabPos", 0))
        assertTrue(started.flags and android.content.Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }
}
