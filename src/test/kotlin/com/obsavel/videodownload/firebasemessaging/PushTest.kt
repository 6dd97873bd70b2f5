/*
 * Checks push handling from a received message to the screen that a tap on its notification opens.
 * message builds a RemoteMessage from a Bundle of notification keys plus clickType, clickValue and
 * h5Url. receive hands the message to MyFirebaseMessagingService and reads back the notification
 * posted under id 1010. open runs FireBaseOpenNotificationService with a given intent and returns
 * the activity it started, or null. The last test checks that the main screen stores its language
 * and version topics and that they reach the messaging library's topic queue.
 */
package com.obsavel.videodownload.firebasemessaging

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import com.google.firebase.messaging.RemoteMessage
import com.obsavel.videodownload.app.ForInsApplication
import com.obsavel.videodownload.mvvm.ui.activity.MainActivity
import com.obsavel.videodownload.mvvm.ui.activity.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import prefs.PrefUtils
import tools.LocalHttp
import tools.Screens

@RunWith(RobolectricTestRunner::class)
class PushTest {
    @Before
    fun forget() = Screens.forgetProcessSingletons()

    @After
    fun stop() = Screens.forgetProcessSingletons()

    /**
     * Getters, so each test reads the application and the notification service of its own
     * Robolectric run.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val manager get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun message(clickType: String, clickValue: String, h5Url: String = "") = RemoteMessage(Bundle().apply {
        putString("gcm.n.e", "1")
        putString("gcm.n.title", "New templates")
        putString("gcm.n.body", "Try them")
        putString("clickType", clickType)
        putString("clickValue", clickValue)
        putString("h5Url", h5Url)
    })

    private fun receive(message: RemoteMessage): Notification {
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(message)
        // Every message is expected under the fixed notification id 1010.
        return shadowOf(manager).getNotification(1010)
    }

    /** Runs the open service with the intent a notification's PendingIntent holds; returns the screen it started. */
    private fun open(intent: Intent): Intent? {
        // startCommand(0, 1) passes flags 0 and start id 1 after create().
        Robolectric.buildService(FireBaseOpenNotificationService::class.java, intent).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        // Started activities are read from the application, which is where the shadow records a
        // service's startActivity.
        return shadowOf(app).nextStartedActivity
    }

    @Test
    @Config(application = ForInsApplication::class)
    fun receivedMessageIsNotifiedOnItsChannelAndItsTapOpensTheDownloaderOnThePageItNames() {
        Screens.freshDownloads()
        // The h5Url given here must come back on the started main screen's intent, and again as
        // the url of the web page the main screen opens.
        val notification = receive(message("1", "VunklePushHomePage", "http://localhost/news"))
        assertEquals("InsDownloader", notification.channelId)
        assertNotNull(manager.getNotificationChannel("InsDownloader"))
        assertEquals("New templates", shadowOf(notification).contentTitle)

        // savedIntent is the intent held by the notification's PendingIntent, here run through the
        // open service.
        val screen = open(shadowOf(notification.contentIntent).savedIntent)!!
        assertEquals(MainActivity::class.java.name, screen.component!!.className)
        assertEquals(listOf("1", "VunklePushHomePage", "http://localhost/news"), listOf("clickType", "clickValue", "h5Url").map { screen.getStringExtra(it) })
        val main = Robolectric.buildActivity(MainActivity::class.java, screen).setup().get()
        // Takes started activities one by one until it finds the WebViewActivity; the sequence
        // ends at the first null, so first() fails if the page never started.
        val page = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == WebViewActivity::class.java.name }
        assertEquals("http://localhost/news", page.getStringExtra("url"))
    }

    @Test
    fun dismissalAndIncompleteDataOpenNothing() {
        val notification = receive(message("1", "VunklePushHomePage"))
        // The delete intent, sent when the notification is dismissed, must start nothing.
        assertNull(open(shadowOf(notification.deleteIntent).savedIntent))
        // A message that holds only clickType, sent with uActionType 1, must also start nothing.
        val noKeys = RemoteMessage(Bundle().apply { putString("clickType", "1") })
        assertNull(open(Intent(app, FireBaseOpenNotificationService::class.java).putExtra("uActionType", 1).putExtra("uMessage", noKeys)))
    }

    @Test
    @Config(application = ForInsApplication::class)
    fun theDownloaderMainScreenStoresItsTopicsAndHandsThemToMessaging() {
        Screens.freshDownloads()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The main screen stores the language topics as en_US and en-US and the topic version as
        // 1000002.
        assertEquals(listOf("en_US", "en-US"), listOf("topic_lang", "topic_lang_country").map { PrefUtils.getString(main, it) })
        assertEquals(1000002, PrefUtils.getInt(main, 0, "topic_version"))
        val queue = app.getSharedPreferences("com.google.android.gms.appid", 0)
        // Waits until the messaging library's topic queue lists all three stored values, each with
        // the S! prefix.
        LocalHttp.idleUntil { queue.getString("topic_operation_queue", "")!!.split(",").containsAll(listOf("S!en_US", "S!en-US", "S!1000002")) }
    }
}
