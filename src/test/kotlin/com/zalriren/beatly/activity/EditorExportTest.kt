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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
        assertEquals(song.path, editor.project.voiceList.single().path)
        val trim = editor.trimDialog
        trim.findViewById<CustomWrapCropGroupView>(R.id.cropView).apply { maxProgress = 10000; startProgress = 2000; endProgress = 6000 }
        trim.findViewById<View>(R.id.confirmBtn).performClick()
        assertEquals(2000L, editor.project.voiceList.single().startTime)
        assertEquals(6000L, editor.project.voiceList.single().endTime)
        editor.binding.btnExport.performClick()
        val export = Robolectric.buildActivity(ExportProgressActivity::class.java, shadowOf(editor).nextStartedActivity).setup().get()
        runUntil { export.isFinishing }
        val success = shadowOf(export).nextStartedActivity
        assertEquals(ExportSuccessActivity::class.java.name, success.component!!.className)
        runUntil { runBlocking { DataSourceHolder.get().getWorks() }.isNotEmpty() }
        assertEquals(export.outputPath, runBlocking { DataSourceHolder.get().getWorks() }.single().path)

        val done = Robolectric.buildActivity(ExportSuccessActivity::class.java, success).setup().get()
        val shares = done.binding.rvShare
        shares.measure(0, 0); shares.layout(0, 0, 720, 1000)
        shares.findViewHolderForAdapterPosition(6)!!.itemView.performClick()
        val chooser = shadowOf(done).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.toString().endsWith(File(export.outputPath).name))
    }
}
