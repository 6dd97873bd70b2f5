package com.zalriren.beatly.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import com.sysalor.datasource.tempo.bean.Work
import com.zalriren.beatly.fragment.MaterialFragment
import com.zalriren.beatly.fragment.WorksFragment
import datasource.DataSourceHolder
import kotlinx.coroutines.runBlocking
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tools.Screens
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StudioTest {
    @Before
    fun forget() = Screens.forgetProcessSingletons()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun studioListsTheWorksAndItsManagerDeletesTheTickedOnes() {
        val source = DataSourceHolder.get()
        runBlocking {
            source.insertWork(Work(0, "/sdcard/old.mp4", null, 1))
            source.insertWork(Work(0, "/sdcard/new.mp4", null, 2))
        }
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        WorksActivity.Companion.launch(caller, arrayListOf())
        val studioController = Robolectric.buildActivity(WorksActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
        val studio = studioController.get()
        val works = studio.worksFragment as WorksFragment
        waitFor { works.adapter.itemCount == 2 }
        assertEquals(View.VISIBLE, studio.getBinding().ivSelect.visibility)

        studio.getBinding().tvFavorites.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, studio.getBinding().ivSelect.visibility)
        assertTrue(works.isHidden && studio.materialFragment is MaterialFragment)
        studio.getBinding().tvWorks.performClick()
        assertEquals(View.VISIBLE, studio.getBinding().ivSelect.visibility)

        studio.getBinding().ivSelect.performClick()
        val manager = Robolectric.buildActivity(WorksManagerActivity::class.java, shadowOf(studio).nextStartedActivity).setup().get()
        waitFor { manager.adapter.itemCount == 2 }
        val list = manager.binding.rvWorks
        list.measure(0, 0); list.layout(0, 0, 720, 5000)
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<CheckBox>(R.id.checkBox).performClick()
        assertTrue(manager.binding.tvDelete.isEnabled)
        manager.binding.tvDelete.performClick()
        waitFor { manager.adapter.itemCount == 1 }
        assertEquals(listOf("/sdcard/new.mp4"), runBlocking { source.getWorks() }.map { it.path })

        manager.binding.tvSelectAll.performClick()
        manager.binding.tvDelete.performClick()
        waitFor { manager.adapter.itemCount == 0 }
        studioController.pause().resume()
        waitFor { works.adapter.itemCount == 0 }
        assertEquals(View.GONE, studio.getBinding().ivSelect.visibility)
    }

    @Test
    fun aTappedWorkOpensItsVideoThroughTheFileProvider() {
        val app = RuntimeEnvironment.getApplication()
        val video = File(app.getExternalFilesDir("works"), "w.mp4").apply { writeBytes(ByteArray(8)) }
        runBlocking { DataSourceHolder.get().insertWork(Work(0, video.path, null, 1)) }
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        WorksActivity.Companion.launch(caller, arrayListOf())
        val studio = Robolectric.buildActivity(WorksActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val works = studio.worksFragment as WorksFragment
        waitFor { works.adapter.itemCount == 1 }
        val list = works.binding.rvWorks
        list.measure(0, 0); list.layout(0, 0, 720, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cardView).performClick()
        val play = shadowOf(studio).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, play.action)
        assertEquals("video/*", play.type)
        assertEquals(app.packageName + ".fileprovider", play.data!!.authority)
        assertEquals("w.mp4", play.data!!.lastPathSegment)
    }

    @Test
    fun aTickedWorkStaysTickedWhenItsRowIsReusedForAnother() {
        runBlocking { for (i in 1..20) DataSourceHolder.get().insertWork(Work(0, "/sdcard/$i.mp4", null, i.toLong())) }
        val manager = Robolectric.buildActivity(WorksManagerActivity::class.java).setup().get()
        waitFor { manager.adapter.itemCount == 20 }
        val list = manager.binding.rvWorks
        list.measure(0, 0); list.layout(0, 0, 720, 1280)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<CheckBox>(R.id.checkBox).performClick()
        list.scrollBy(0, 20000)
        assertTrue(manager.adapter.data[0].isChecked)
        assertTrue(manager.binding.tvDelete.isEnabled)
    }
}
