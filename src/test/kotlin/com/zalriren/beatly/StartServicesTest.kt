/*
 * Drives the app start against a local API server and checks what it leaves behind: push topics
 * from the default locale, SKU and ad-revenue values taken from remote config, and push taps
 * routed to the right screens. Each test clears singletons first. Remote config values are written
 * before the start page runs, so the loader reads them. The server lives only inside each use
 * block. LocalHttp.idleUntil repeatedly runs the looper until the start page has moved on or
 * finished.
 */
package com.zalriren.beatly

import android.app.Activity
import android.os.Bundle
import android.view.View
import app.billing.SkuPreferences
import app.core.AdRevenueTracker
import app.core.RemoteConfigLoader
import app.userinfo.UserInfoStore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zalriren.beatly.activity.GoogleVipActivity
import com.zalriren.beatly.activity.MainActivity
import com.zalriren.beatly.activity.TemplatePreviewActivity
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ApiServer
import tools.LocalHttp
import tools.Screens

@RunWith(RobolectricTestRunner::class)
class StartServicesTest {
    /**
     * A mutable view of the remote config values. Writes into it must happen before the code under
     * test reads them.
     */
    private val remote get() = FirebaseRemoteConfig.getInstance().values

    @Before
    fun forget() = Screens.forgetProcessSingletons()

    @Test
    fun theStartSubscribesThePushTopicsAndLoadsTheRemoteConfigThatSettingsFollows() {
        // With this switch false, the settings list's first row is expected to open the Google
        // subscription screen checked at the end.
        remote["subscription_manage_switch"] = "false"
        remote["Configure_payment_ID_by_country"] = """{"first_payment_item":"vip.month"}"""
        // Given as a string, and read back as the double 0.25.
        remote["AdLTV_OneDay_Top10Percent"] = "0.25"
        // The server URL comes from the app's resources, so the app's requests reach this local
        // server. use closes it once the start page has launched its next screen.
        ApiServer.start(RuntimeEnvironment.getApplication().getString(R.string.server_url)).use {
            val start = Screens.startLauncher()
            LocalHttp.idleUntil { shadowOf(start).nextStartedActivity != null }
        }
        // Robolectric's default locale is en-US, which gives both the underscore form and the dash
        // form of the topic language.
        assertEquals(listOf("en_US", "en-US"), listOf(UserInfoStore.instance.topicLang, UserInfoStore.instance.topicLangCountry))
        assertEquals("vip.month", SkuPreferences.INSTANCE.getFirstSku(""))
        assertEquals(0.25, AdRevenueTracker.instance.top10Percent, 0.0)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.ivSetting.performClick()
        val list = main.binding.rvSetting
        // A RecyclerView creates view holders only after measure and layout. Without this step,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0); list.layout(0, 0, 720, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.layoutItem).performClick()
        assertEquals(GoogleVipActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun aPushTapOpensTheTemplateItNamesOverTheMainScreen() {
        ApiServer.start(RuntimeEnvironment.getApplication().getString(R.string.server_url)).use {
            // clickType "1" with a clickValue ending in _102 names template 102. An empty h5Url
            // leaves no web page to open.
            val tap = Bundle().apply { putString("clickType", "1"); putString("clickValue", "VunklePushMatterPage_102"); putString("h5Url", "") }
            val start = Screens.startLauncher(extras = tap)
            // The start page finishes after routing the tap.
            LocalHttp.idleUntil { start.isFinishing }
            // The preview opens over the main screen (the last started is read first).
            val preview = Robolectric.buildActivity(TemplatePreviewActivity::class.java, shadowOf(start).nextStartedActivity).setup().get()
            assertEquals(MainActivity::class.java.name, shadowOf(start).nextStartedActivity.component!!.className)
            // The preview fetches its template asynchronously, so the looper is driven until
            // current is set.
            LocalHttp.idleUntil { preview.current != null }
            // The id taken from the push value, 102, reaches the loaded template.
            assertEquals(102, preview.current!!.id)
        }
    }

    @Test
    fun aHomePagePushTapOpensOneMainScreen() {
        ApiServer.start(RuntimeEnvironment.getApplication().getString(R.string.server_url)).use {
            val tap = Bundle().apply { putString("clickType", "1"); putString("clickValue", "VunklePushHomePage"); putString("h5Url", "") }
            val start = Screens.startLauncher(extras = tap)
            LocalHttp.idleUntil { start.isFinishing }
            assertEquals(MainActivity::class.java.name, shadowOf(start).nextStartedActivity.component!!.className)
            // The second read being null proves the home-page tap started exactly one main screen.
            assertEquals(null, shadowOf(start).nextStartedActivity)
        }
    }

    @Test
    fun aMalformedPaymentJsonKeepsTheStoredSkus() {
        // The stored value that must survive the bad JSON.
        SkuPreferences.INSTANCE.setFirstSku("vip.year")
        // Unterminated JSON, so parsing it fails.
        remote["Configure_payment_ID_by_country"] = "{first_payment_item:"
        RemoteConfigLoader.helper.init(Robolectric.buildActivity(Activity::class.java).setup().get(), 0, null)
        // Parses the payment JSON. On a parse failure the stored SKUs must stay unchanged.
        RemoteConfigLoader.helper.initBillingData()
        assertEquals("vip.year", SkuPreferences.INSTANCE.getFirstSku(""))
    }
}
