/*
 * Drives the video maker's ads through its real screens, against a local ApiServer fed an edited
 * copy of the shipped catalogue. The path runs from the launcher to the main tabs, the template
 * grid and its native ad slot, then a tapped template that starts the interstitial before the
 * preview. A second test covers the app-open ad on a return to the app. Process singletons are
 * cleared before each test, and the server is closed after it.
 */
package com.zalriren.beatly.activity

import android.os.Looper
import android.view.View
import android.widget.TextView
import ads.VideoMakerAdHandler
import com.google.android.gms.ads.AdActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.JsonParser
import com.zalriren.beatly.ads.adImpl.admob.AdmobOpenAd
import com.zalriren.beatly.fragment.MaterialFragment
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ApiServer
import tools.Screens
import java.io.File
import java.net.URI

/** The video maker's own ads: the template grid's native ad slot, the interstitial before a preview, the open ad. */
@RunWith(RobolectricTestRunner::class)
class VideoMakerAdsTest {
    private lateinit var server: ApiServer

    @Before
    fun start() {
        // This must run before the server and any screen are built, so that singletons and cached
        // ads from an earlier test do not carry over.
        Screens.forgetProcessSingletons()
        // The shipped catalogue in pages of ten, with two more templates in the first category: five on its page.
        val catalogue = JsonParser.parseString(File("stubs/server/catalogue.json").readText()).asJsonObject
        catalogue.addProperty("pageSize", 10)
        val templates = catalogue.getAsJsonArray("templates")
        // Adds copies of the first template that differ only in id (201 and 202).
        for (id in listOf(201, 202)) templates.add(templates[0].deepCopy().asJsonObject.apply { addProperty("id", id) })
        // The server reads its catalogue from a file path, so the edited JSON is written to a temp
        // file that is removed when the JVM exits.
        val file = File.createTempFile("catalogue", ".json").apply { writeText(catalogue.toString()); deleteOnExit() }
        server = ApiServer(URI.create(RuntimeEnvironment.getApplication().getString(R.string.server_url)), file.toPath())
    }

    @After
    fun stop() = server.close()

    /**
     * Runs the main looper up to 200 times, sleeping 20 ms between runs, and returns as soon as
     * the condition holds. On timeout it just returns, so the assertion that follows reports the
     * failure.
     */
    private fun idleUntil(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun theGridShowsItsNativeAdSlotAndATemplateOpensBehindTheInterstitial() {
        val start = Screens.startLauncher()
        idleUntil { shadowOf(start).nextStartedActivity != null }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { main.binding.tabLayout.tabCount == 3 }
        val grid = main.supportFragmentManager.fragments.filterIsInstance<MaterialFragment>().first()
        // Seven adapter items are expected, with the native ad slot at position 5.
        idleUntil { grid.adapter.itemCount == 7 }
        val list = grid.binding.rvMaterial
        // RecyclerView binds view holders only after layout; the height of 6000 px lets every
        // position up to the ad slot be bound, so findViewHolderForAdapterPosition does not return
        // null.
        list.measure(0, 0); list.layout(0, 0, 720, 6000)
        val slot = list.findViewHolderForAdapterPosition(5)!!.itemView.findViewById<View>(R.id.flAdContainer)
        assertEquals(View.VISIBLE, slot.visibility)
        // The slot's title is expected to show this ad unit id string exactly.
        assertEquals("ca-app-pub-3940256099942544/2247696110", slot.findViewById<TextView>(R.id.tv_ad_title).text.toString())

        val events = FirebaseAnalytics.getInstance(main).events
        // Cleared so that only the events from the tap onward are compared at the end.
        events.clear()
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cardView).performClick()
        // The tap starts two activities: the ad activity first, then the preview.
        // nextStartedActivity returns them in that order.
        val shown = shadowOf(main).nextStartedActivity
        assertEquals(AdActivity::class.java.name, shown.component!!.className)
        assertEquals(TemplatePreviewActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        val ad = Robolectric.buildActivity(AdActivity::class.java, shown).setup().get()
        // The close control is found by its visible text "Close" and must be the only view with
        // that text.
        ArrayList<View>().also { ad.window.decorView.findViewsWithText(it, "Close", View.FIND_VIEWS_WITH_TEXT) }.single().performClick()
        // After the close, the handler is expected to allow an ad again. The interstitial events
        // must then be the show, the start of a load and a successful load, in that order.
        idleUntil { VideoMakerAdHandler.INSTANCE.shouldShowAd() }
        assertTrue(ad.isFinishing)
        assertTrue(VideoMakerAdHandler.INSTANCE.shouldShowAd())
        assertEquals(listOf("插屏广告_展示", "插屏广告_开始加载", "插屏广告_加载成功"), events.filter { it.startsWith("插屏广告_") })
    }

    @Test
    fun theOpenAdShowsOnAReturnToTheApp() {
        val screen = Robolectric.buildActivity(FeedbackActivity::class.java).setup()
        // The open ad loads in the background, so the test waits for it before leaving the app.
        idleUntil { AdmobOpenAd.INSTANCE.appOpenAd != null }
        // Stopping and then restarting the same activity acts as a trip to the background and
        // back, which is expected to start AdActivity.
        screen.pause().stop()
        screen.restart().start()
        assertEquals(AdActivity::class.java.name, shadowOf(screen.get()).nextStartedActivity.component!!.className)
    }
}
