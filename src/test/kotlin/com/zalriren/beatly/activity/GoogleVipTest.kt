/*
 * Checks that the subscription screen lists its perks and default SKU, and that tapping subscribe
 * without the Play Store leaves the user unpaid and the screen open. Billing runs asynchronously,
 * so the test idles the looper repeatedly before checking.
 */
package com.zalriren.beatly.activity

import android.os.Looper
import app.billing.SkuPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tools.Screens

@RunWith(RobolectricTestRunner::class)
class GoogleVipTest {
    @Before
    fun forget() = Screens.forgetProcessSingletons()

    @Test
    fun showsThePerksAndStaysUnpaidWithoutThePlayStore() {
        val vip = Robolectric.buildActivity(GoogleVipActivity::class.java).setup().get()
        // Four perk rows.
        assertEquals(4, vip.binding.rvVip.adapter!!.itemCount)
        // The SKU selected when the screen opens.
        assertEquals("vunkle.week.2.99", vip.sku)
        vip.binding.btnSubscribe.performClick()
        // About half a second of idling (50 × 10 ms) gives the billing attempt time to fail.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertFalse(SkuPreferences.INSTANCE.isGooglePlaySub)
        assertFalse(vip.isFinishing)
    }
}
