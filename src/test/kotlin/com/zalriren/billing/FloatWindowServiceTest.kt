/*
 * Checks that the service opens the Play subscriptions page for the sku in its SKU extra,
 * qualified by the app's package, and the general subscriptions page when no SKU is given. The
 * page is opened as an activity started from the application.
 */
package com.zalriren.billing

import android.app.Service
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tools.Screens

@RunWith(RobolectricTestRunner::class)
class FloatWindowServiceTest {
    @Before
    fun forget() = Screens.forgetProcessSingletons()

    @Test
    fun opensTheSubscriptionPageOfTheSkuOrTheGeneralOne() {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(FloatWindowService::class.java).create().get()
        // START_REDELIVER_INTENT asks the system to restart the service with the same intent if it
        // is killed.
        assertEquals(Service.START_REDELIVER_INTENT, service.onStartCommand(Intent().putExtra("SKU", "vunkle.week"), 0, 1))
        assertEquals("https://play.google.com/store/account/subscriptions?sku=vunkle.week&package=${app.packageName}",
            shadowOf(app).nextStartedActivity.dataString)
        // A second start, with id 2 and no SKU extra, falls back to the general page.
        service.onStartCommand(Intent(), 0, 2)
        assertEquals("https://play.google.com/store/account/subscriptions", shadowOf(app).nextStartedActivity.dataString)
    }
}
