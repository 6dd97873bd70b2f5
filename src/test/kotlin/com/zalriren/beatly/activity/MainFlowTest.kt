/*
 * Robolectric tests of the main flow against an ApiServer started at the app's own server URL. The
 * start page leads on to MainActivity and keeps the code from the data source. The main screen
 * shows three category tabs, and tapping a template starts the interstitial first and then its
 * preview. A category's grid keeps loading pages until load-more reports the end.
 */
package com.zalriren.beatly.activity

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.google.android.gms.ads.AdActivity
import com.zalriren.beatly.App
import com.zalriren.beatly.fragment.MaterialFragment
import datasource.DataSourceHolder
import kotlinx.coroutines.runBlocking
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ApiServer
import tools.Screens

@RunWith(RobolectricTestRunner::class)
class MainFlowTest {
    /**
     * A new server is started before each test and closed after it.
     */
    private lateinit var server: ApiServer

    @Before
    fun start() {
        Screens.forgetProcessSingletons()
        // Started at R.string.server_url, so the app's requests reach it.
        server = ApiServer.start(RuntimeEnvironment.getApplication().getString(R.string.server_url))
    }

    @After
    fun stop() = server.close()

    /**
     * Up to 200 rounds of idling, checking and sleeping 20 ms, about 4 s in all. Unlike a
     * timed-out check, it returns quietly when time runs out and leaves the failure to the
     * assertion that follows.
     */
    private fun idleUntil(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun startPageKeepsTheCodesThenTheMainScreenListsCategoriesAndATemplateOpensItsPreview() {
        val start = Screens.startLauncher() as StartPageActivity
        // nextStartedActivity takes the next started intent off the queue. The condition asserts
        // that it is MainActivity as soon as there is one, and stays false while there is none.
        idleUntil { shadowOf(start).nextStartedActivity?.let { assertEquals(MainActivity::class.java.name, it.component!!.className); true } ?: false }
        // The code App keeps has the same materialPipCacheCode as the data source's code for "u".
        assertEquals(runBlocking { DataSourceHolder.get().getCode("u").materialPipCacheCode }, App.getCode()!!.materialPipCacheCode)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { main.binding.tabLayout.tabCount == 3 }
        assertEquals("Beat", main.binding.tabLayout.getTabAt(2)!!.text)

        // The first MaterialFragment among the main screen's fragments is the grid used below.
        val grid = main.supportFragmentManager.fragments.filterIsInstance<MaterialFragment>().first()
        idleUntil { grid.adapter.data.isNotEmpty() }
        val list: RecyclerView = grid.binding.rvMaterial
        list.measure(0, 0); list.layout(0, 0, 720, 2000)
        // Clicks the cardView inside the row at adapter position 1.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.cardView).performClick()
        // The interstitial shows over the preview (VideoMakerAdsTest).
        assertEquals(AdActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // Started intents queue in order, so the preview comes after the ad activity.
        val preview = shadowOf(main).nextStartedActivity
        assertEquals(TemplatePreviewActivity::class.java.name, preview.component!!.className)
        val page = Robolectric.buildActivity(TemplatePreviewActivity::class.java, preview).setup().get()
        // The preview opens on the tapped template, "City Lights".
        assertEquals("City Lights", page.current!!.materialName)
    }

    @Test
    fun aCategoryLoadsItsNextPageAtTheEndOfTheList() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { main.supportFragmentManager.fragments.filterIsInstance<MaterialFragment>().isNotEmpty() }
        val grid = main.supportFragmentManager.fragments.filterIsInstance<MaterialFragment>().first()
        // When load-more reports End, every page has been appended. The ids 101 to 104, in order,
        // show that the next page goes after the first.
        idleUntil { grid.adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End }
        assertEquals(listOf(101, 102, 103, 104), grid.adapter.data.map { it.id })
    }
}
