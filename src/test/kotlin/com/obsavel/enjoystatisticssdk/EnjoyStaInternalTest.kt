/*
 * Checks that EnjoyStaInternal keeps its queued events and its uuid across a new init call, and
 * empties the queue only on flushEventReport. The same queue holds register_device events, which
 * stop being added once one has been flushed.
 */
package com.obsavel.enjoystatisticssdk

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tools.Screens

@RunWith(RobolectricTestRunner::class)
class EnjoyStaInternalTest {
    @Before
    fun forget() = Screens.forgetProcessSingletons()

    private val sdk = EnjoyStaInternal.getInstance()
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun queuedEventsAndTheUuidOutliveARestartUntilFlushed() {
        sdk.init(app, 7)
        // Empties anything left in the queue so the test starts from nothing.
        sdk.flushEventReport()
        val uuid = sdk.getUuid(true)
        sdk.eventReportNormal("APP_OPEN")

        // Calling init again must reload the same uuid and the unsent event.
        sdk.init(app, 7)
        assertEquals(uuid, sdk.getUuid(true))
        assertEquals(listOf("APP_OPEN"), sdk.events.map { it.value })

        sdk.flushEventReport()
        sdk.init(app, 7)
        // After a flush, a new init finds nothing to reload.
        assertTrue(sdk.events.isEmpty())
    }

    @Test
    fun theDeviceRegistersOnlyUntilARegistrationIsSent() {
        sdk.init(app, 8)
        sdk.flushEventReport()
        sdk.eventRegisterDevice(null)
        // Until a registration is flushed, each call queues another register_device event.
        sdk.eventRegisterDevice(null)
        assertEquals(2, sdk.events.count { it.name == "register_device" })
        sdk.flushEventReport()
        // After the flush, registering again adds nothing.
        sdk.eventRegisterDevice(null)
        assertTrue(sdk.events.isEmpty())
    }
}
