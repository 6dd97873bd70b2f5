package com.zalriren.beatly.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import com.zalriren.common.widget.CustomWrapCropGroupView
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import com.google.gson.Gson
import com.sysalor.datasource.tempo.bean.MaterialListItem
import datasource.DataSourceHolder
import kotlinx.coroutines.runBlocking
import app.media2.MediaDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import tools.Screens
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EditorExportTest {
    @get:Rule val dir = TemporaryFolder()

    @Before
    fun forget() = Screens.forgetProcessSingletons()

    private fun picture(name: String) = dir.newFile(name).also { f ->
        f.outputStream().use { Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun runUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
    }

    @Test
    fun picturesPickedForATemplateAreEditedExportedKeptAsAWorkAndShared() {
        val item = Gson().fromJson("""{"id":5,"material_name":"Beat"}""", MaterialListItem::class.java)
        val preview = Robolectric.buildActivity(TemplatePreviewActivity::class.java,
            Intent().putParcelableArrayListExtra("materialListItems", arrayListOf(item))).setup().get()
        preview.binding.btnUse.performClick()
        val pick = shadowOf(preview).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val picked = Intent().setData(Uri.fromFile(picture("a.png")))
        shadowOf(preview).receiveResult(pick.intent, Activity.RESULT_OK, picked)
        val open = shadowOf(preview).nextStartedActivity
        assertEquals(AeEditorActivity::class.java.name, open.component!!.className)

        val editor = Robolectric.buildActivity(AeEditorActivity::class.java, open).setup().get()
        assertEquals(1, editor.adapter.itemCount)
        editor.binding.btnMusic.performClick()
        val music = shadowOf(editor).nextStartedActivityForResult
        assertEquals(MusicActivity::class.java.name, music.intent.component!!.className)
        val song = dir.newFolder("song").resolve("beat.wav").apply { writeBytes(ByteArray(64)) }
        shadowOf(editor).receiveResult(music.intent, Activity.RESULT_OK, Intent().putExtra(MusicActivity.MUSIC_PATH, song.parent))
        assertEquals(song.path, editor.project.sounds.single().path)
        val trim = editor.trimDialog
        trim.findViewById<CustomWrapCropGroupView>(R.id.cropView).apply { maxProgress = 10000; startProgress = 2000; endProgress = 6000 }
        trim.findViewById<View>(R.id.confirmBtn).performClick()
        assertEquals(2000L to 6000L, editor.project.sounds.single().let { it.startTime to it.endTime })
        assertEquals(song.path, editor.preview.center.videoTrack.sources.single().sourcePath)
        editor.binding.btnExport.performClick()
        val export = Robolectric.buildActivity(ExportProgressActivity::class.java, shadowOf(editor).nextStartedActivity).setup().get()
        runUntil { export.isFinishing }
        val success = shadowOf(export).nextStartedActivity
        assertEquals(ExportSuccessActivity::class.java.name, success.component!!.className)
        runUntil { runBlocking { DataSourceHolder.get().getWorks() }.isNotEmpty() }
        assertEquals(export.outputPath, runBlocking { DataSourceHolder.get().getWorks() }.single().path)
        // The engine's music track holds the trimmed song, looped over the whole 2 s video.
        val made = File(export.outputPath).readLines()
        assertEquals("video 720x1280 25fps 2000000us", made[0])
        assertEquals("track 2 ${song.path} at 0-2000000 trim 2000000-6000000 loop volume 1.0", made.single { it.startsWith("track 2 ") })

        val done = Robolectric.buildActivity(ExportSuccessActivity::class.java, success).setup().get()
        val shares = done.binding.rvShare
        shares.measure(0, 0); shares.layout(0, 0, 720, 1000)
        shares.findViewHolderForAdapterPosition(6)!!.itemView.performClick()
        val chooser = shadowOf(done).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.toString().endsWith(File(export.outputPath).name))
    }

    @Test
    fun aHardwareEncoderErrorRestartsTheExportInSoftwareWithoutShowingAFailure() {
        val project = MediaDatabase().apply { addClip(picture("a.png").path) }
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        ExportProgressActivity.start(caller, project)
        val export = Robolectric.buildActivity(ExportProgressActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        export.task.view.onHwEncodeError()
        assertTrue(export.task.view.hardEncodeDisabled)
        runUntil { export.isFinishing }
        assertNull(ShadowToast.getTextOfLatestToast())
        assertEquals(ExportSuccessActivity::class.java.name, shadowOf(export).nextStartedActivity.component!!.className)
        assertTrue(File(export.outputPath).isFile)
    }
}
