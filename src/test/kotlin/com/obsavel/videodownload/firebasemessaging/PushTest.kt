package com.obsavel.videodownload.firebasemessaging

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import com.zalriren.beatly.activity.TemplatePreviewActivity
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import server.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tools.Screens

@RunWith(RobolectricTestRunner::class)
class PushTest {
    @Before
    fun forget() = Screens.forgetProcessSingletons()

    private val app get() = RuntimeEnvironment.getApplication()
    private val manager get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun message(clickType: String, clickValue: String) = RemoteMessage(Bundle().apply {
        putString("gcm.n.e", "1")
        putString("gcm.n.title", "New templates")
        putString("gcm.n.body", "Try them")
        putString("clickType", clickType)
        putString("clickValue", clickValue)
        putString("h5Url", "")
    })

    private fun receive(message: RemoteMessage): Notification {
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(message)
        return shadowOf(manager).getNotification(1010)
    }

    /** Runs the open service with the intent a notification's PendingIntent holds; returns the screen it started. */
    private fun open(intent: Intent): Intent? {
        Robolectric.buildService(FireBaseOpenNotificationService::class.java, intent).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun receivedMessageIsNotifiedOnItsChannelAndItsTapOpensTheNamedScreen() {
        val notification = receive(message("1", "VunklePushHomePage"))
        assertEquals("InsDownloader", notification.channelId)
        assertNotNull(manager.getNotificationChannel("InsDownloader"))
        assertEquals("New templates", shadowOf(notification).contentTitle)

        val screen = open(shadowOf(notification.contentIntent).savedIntent)
        assertEquals("com.zalriren.beatly.activity.MainActivity", screen!!.component!!.className)

        val template = open(shadowOf(receive(message("1", "VunklePushMatterPage_101")).contentIntent).savedIntent)
        ApiServer.start(app.getString(R.string.server_url)).use {
            val page = Robolectric.buildActivity(TemplatePreviewActivity::class.java, template).setup().get()
            repeat(200) { if (page.current == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
            assertEquals(101, page.current!!.id)
        }
    }

    @Test
    fun dismissalUnknownTypeAndIncompleteDataOpenNothing() {
        val notification = receive(message("1", "VunklePushHomePage"))
        assertNull(open(shadowOf(notification.deleteIntent).savedIntent))
        assertNull(open(shadowOf(receive(message("9", "VunklePushHomePage")).contentIntent).savedIntent))
        assertNull(open(shadowOf(receive(message("1", "VunklePushMatterPage_4_2")).contentIntent).savedIntent))
        val noKeys = RemoteMessage(Bundle().apply { putString("clickType", "1") })
        assertNull(open(Intent(app, FireBaseOpenNotificationService::class.java).putExtra("uActionType", 1).putExtra("uMessage", noKeys)))
    }
}
