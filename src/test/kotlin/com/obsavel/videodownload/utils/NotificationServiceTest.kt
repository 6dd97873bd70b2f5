/*
 * Checks that the notification service, once started through PrefUtils, posts its notification on
 * one command and then removes it and stops itself on a second command. The test reuses the intent
 * PrefUtils actually sent and drives the same service instance twice: first with actionType 1,
 * then with actionType 2.
 */
package com.obsavel.videodownload.utils

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.obsavel.videodownload.app.ForInsApplication
import notification.NotificationHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import prefs.PrefUtils
import tools.Screens

@RunWith(RobolectricTestRunner::class)
@Config(application = ForInsApplication::class)
class NotificationServiceTest {
    @Before
    fun forget() {
        // Clears process-wide state, including the held notification instance, so that a
        // notification from an earlier test cannot satisfy or break these checks.
        Screens.forgetProcessSingletons()
        NotificationHolder.instance = null
    }

    private val manager get() = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Test
    fun renotifiesThenCancelsAndStopsOnTheActionsSent() {
        val app = RuntimeEnvironment.getApplication()
        PrefUtils.startNotification(app)
        // Pops the intent PrefUtils started, so the assertion reads the component that was really
        // sent.
        val started = shadowOf(app).nextStartedService
        assertEquals(NotificationService::class.java.name, started.component!!.className)

        // Intent(started) copies the sent component and extras, and adds only the action.
        // actionType 1 must post the notification under NOTIFICATION_ID.
        val controller = Robolectric.buildService(NotificationService::class.java, Intent(started).putExtra("actionType", 1)).create().startCommand(0, 1)
        assertNotNull(shadowOf(manager).getNotification(NotificationHolder.NOTIFICATION_ID))

        // Uses the same controller, so the same service instance receives startId 2. actionType 2
        // must both cancel the notification and call stopSelf.
        controller.withIntent(Intent(started).putExtra("actionType", 2)).startCommand(0, 2)
        assertNull(shadowOf(manager).getNotification(NotificationHolder.NOTIFICATION_ID))
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
    }
}
