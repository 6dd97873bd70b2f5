package com.zalriren.beatly.activity

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.zalriren.beatly.App
import com.zalriren.beatly.fragment.MaterialFragment
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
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
class MainFlowTest {
    private val server = MockWebServer()

    @Before
    fun start() {
        Screens.forgetProcessSingletons()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                when (request.path!!.substringAfterLast('/')) {
                    "getCode" -> """{"materialPipCacheCode":"p1","materialMusicCacheCode":"m1"}"""
                    "getShuffleInfo" -> """{"retCode":1}"""
                    "pipTypeList" -> """{"retCode":1,"pipTypelist":[{"id":7,"name":"Love"},{"id":8,"name":"Beat"}]}"""
                    else -> """{"retCode":1,"materiallist":[{"id":70,"material_name":"First","icon_w":1,"icon_h":1},{"id":71,"material_name":"Second","icon_w":1,"icon_h":1}]}"""
                })
        }
        server.start(RuntimeEnvironment.getApplication().getString(R.string.server_url).toHttpUrl().port)
    }

    @After
    fun stop() = server.shutdown()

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
        idleUntil { shadowOf(start).nextStartedActivity?.let { assertEquals(MainActivity::class.java.name, it.component!!.className); true } ?: false }
        assertEquals("p1", App.getCode()!!.materialPipCacheCode)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { main.binding.tabLayout.tabCount == 2 }
        assertEquals("Beat", main.binding.tabLayout.getTabAt(1)!!.text)

        val grid = main.supportFragmentManager.fragments.filterIsInstance<MaterialFragment>().first()
        idleUntil { grid.adapter.itemCount == 2 }
        val list: RecyclerView = grid.binding.rvMaterial
        list.measure(0, 0); list.layout(0, 0, 720, 2000)
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.cardView).performClick()
        val preview = shadowOf(main).nextStartedActivity
        assertEquals(TemplatePreviewActivity::class.java.name, preview.component!!.className)
        val page = Robolectric.buildActivity(TemplatePreviewActivity::class.java, preview).setup().get()
        assertEquals("Second", page.current!!.materialName)
    }
}
