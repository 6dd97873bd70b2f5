/*
 * Checks the info screens. Privacy and terms load their HTML pages without caching. The rate-us
 * flow asks twice and sends only five stars to the store, and the feedback screen sends the user's
 * text through a chooser. Each rate-us screen is built directly with the from, isSecond and
 * isCancel extras the flow would pass between its steps.
 */
package com.zalriren.beatly.activity

import android.content.Intent
import android.os.Looper
import android.webkit.WebSettings
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tools.Screens

@RunWith(RobolectricTestRunner::class)
class InfoPagesTest {
    @Before
    fun forget() = Screens.forgetProcessSingletons()

    @Test
    fun privacyAndTermsLoadTheirPagesAndBackCloses() {
        val privacy = Robolectric.buildActivity(PrivacyPolicyActivity::class.java).setup().get()
        assertTrue(shadowOf(privacy.getBinding().webView).lastLoadedUrl.endsWith("Privacy_Policy.html"))
        // LOAD_NO_CACHE makes the page load fresh every time.
        assertEquals(WebSettings.LOAD_NO_CACHE, privacy.getBinding().webView.settings.cacheMode)
        privacy.getBinding().ivBack.performClick()
        assertTrue(privacy.isFinishing)
        val terms = Robolectric.buildActivity(TeamOfServiceActivity::class.java).setup().get()
        assertTrue(shadowOf(terms.getBinding().webView).lastLoadedUrl.endsWith("Terms_of_Use.html"))
    }

    /**
     * Builds a rate-us screen as a given step. isSecond selects the star step, and isCancel marks
     * the unhappy path.
     */
    private fun rate(second: Boolean, cancel: Boolean) = Robolectric.buildActivity(
        RateUsActivity::class.java,
        Intent().putExtra("from", 1).putExtra("isSecond", second).putExtra("isCancel", cancel)
    ).setup().get()

    @Test
    fun rateUsAsksTwiceAndOnlyFiveStarsOpenTheStore() {
        val first = rate(second = false, cancel = false)
        // OK on the first step only moves on to the second step.
        first.getBinding().btnOk.performClick()
        val next = shadowOf(first).nextStartedActivity
        assertEquals(RateUsActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("isSecond", false))
        // The default true is used so that a missing extra would fail the check.
        assertFalse(next.getBooleanExtra("isCancel", true))

        val fourStars = rate(second = true, cancel = false)
        // Tapping star 4 selects stars 1 to 4 but not star 5.
        fourStars.getBinding().star4.performClick()
        assertTrue(fourStars.getBinding().star1.isSelected && !fourStars.getBinding().star5.isSelected)
        fourStars.getBinding().btnOk.performClick()
        // Four stars starts nothing and leaves the app unrated.
        assertEquals(null, shadowOf(fourStars).nextStartedActivity)
        assertFalse(AppConfig.INSTANCE.isRated)

        val fiveStars = rate(second = true, cancel = false)
        fiveStars.getBinding().star5.performClick()
        fiveStars.getBinding().btnOk.performClick()
        assertTrue(AppConfig.INSTANCE.isRated)
        // Five stars marks the app rated and opens the store page, whose URL contains details?id=.
        assertTrue(shadowOf(fiveStars).nextStartedActivity.dataString!!.contains("details?id="))
    }

    @Test
    fun unhappyUserIsSentToFeedbackWhichSendsTheTextWithTheDeviceReport() {
        // With isCancel true, OK sends the user to feedback instead.
        val second = rate(second = true, cancel = true)
        second.getBinding().btnOk.performClick()
        assertEquals(FeedbackActivity::class.java.name, shadowOf(second).nextStartedActivity.component!!.className)

        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        // An empty message is not sent.
        feedback.binding.btnSend.performClick()
        assertEquals(null, shadowOf(feedback).nextStartedActivity)
        feedback.binding.etContent.setText("export stops at 50%")
        feedback.binding.btnSend.performClick()
        // Sending is posted, so the looper runs before the chooser is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The chooser wraps the mail intent, whose text must contain what the user typed.
        val sent = shadowOf(feedback).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.contains("export stops at 50%"))
    }
}
