/*
 * Runs the editor and export screens end to end: picking a picture for a template, adding and
 * trimming music, exporting, saving the work and sharing it. It also covers export failure,
 * encoder fallback and cancellation. Exports run on a background thread, so runUntil keeps idling
 * the main looper while it polls a condition. Several tests hold the lock on
 * shadows.aveditor.EngineModel to keep the export thread waiting while they close or abort the
 * screen. The exported file is a text description of the output video, read back line by line to
 * check the music track.
 */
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
import app.effect.FxRenderer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
    /**
     * A new folder for each test. Its files are deleted afterwards.
     */
    @get:Rule val dir = TemporaryFolder()

    @Before
    fun forget() = Screens.forgetProcessSingletons()

    /**
     * An 8×6 PNG, which gives the editor one real image clip.
     */
    private fun picture(name: String) = dir.newFile(name).also { f ->
        f.outputStream().use { Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Waits at most 60 seconds. If it times out it returns without error, and the assertion that
     * follows then fails.
     */
    private fun runUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60000
        while (!done() && System.currentTimeMillis() < end) {
            // The sleep gives background threads time to post their work between idles.
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
    }

    /** The editor, opened with the file picked for a template. */
    private fun edit(file: File): AeEditorActivity {
        // The item has no download URL, so tapping Use goes straight to picking a file.
        val item = Gson().fromJson("""{"id":5,"material_name":"Beat"}""", MaterialListItem::class.java)
        val preview = Robolectric.buildActivity(TemplatePreviewActivity::class.java,
            Intent().putParcelableArrayListExtra("materialListItems", arrayListOf(item))).setup().get()
        preview.binding.btnUse.performClick()
        val pick = shadowOf(preview).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // Answers the file picker with the given file, as a file URI.
        shadowOf(preview).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // Waits for the next started intent to carry a component. The picker intent does not have
        // one.
        runUntil { shadowOf(preview).peekNextStartedActivity()?.component != null }
        val open = shadowOf(preview).nextStartedActivity
        assertEquals(AeEditorActivity::class.java.name, open.component!!.className)
        return Robolectric.buildActivity(AeEditorActivity::class.java, open).setup().get()
    }

    /**
     * Builds the export screen from the intent the editor started, so it receives the editor's
     * project.
     */
    private fun export(editor: AeEditorActivity): ExportProgressActivity {
        editor.binding.btnExport.performClick()
        return Robolectric.buildActivity(ExportProgressActivity::class.java, shadowOf(editor).nextStartedActivity).setup().get()
    }

    @Test
    fun picturesPickedForATemplateAreEditedExportedKeptAsAWorkAndShared() {
        val editor = edit(picture("a.png"))
        assertEquals(1, editor.adapter.itemCount)
        editor.binding.btnMusic.performClick()
        val music = shadowOf(editor).nextStartedActivityForResult
        assertEquals(MusicActivity::class.java.name, music.intent.component!!.className)
        // A 64-byte zero-filled file, placed alone in its own folder.
        val song = dir.newFolder("song").resolve("beat.wav").apply { writeBytes(ByteArray(64)) }
        // Only the folder is passed. The editor must pick out the song inside it, as the next
        // assertion shows.
        shadowOf(editor).receiveResult(music.intent, Activity.RESULT_OK, Intent().putExtra(MusicActivity.MUSIC_PATH, song.parent))
        assertEquals(song.path, editor.project.sounds.single().path)
        val trim = editor.trimDialog
        // On a 10000 scale, start 2000 and end 6000 become a trim of 2000 to 6000 ms.
        trim.findViewById<CustomWrapCropGroupView>(R.id.cropView).apply { maxProgress = 10000; startProgress = 2000; endProgress = 6000 }
        trim.findViewById<View>(R.id.confirmBtn).performClick()
        assertEquals(2000L to 6000L, editor.project.sounds.single().let { it.startTime to it.endTime })
        assertEquals(song.path, editor.preview.center.videoTrack.sources.single().sourcePath)
        val export = export(editor)
        runUntil { export.isFinishing }
        val success = shadowOf(export).nextStartedActivity
        assertEquals(ExportSuccessActivity::class.java.name, success.component!!.className)
        // The work is saved asynchronously after export, so the test polls until it is listed.
        runUntil { runBlocking { DataSourceHolder.get().getWorks() }.isNotEmpty() }
        assertEquals(export.outputPath, runBlocking { DataSourceHolder.get().getWorks() }.single().path)
        // The engine's music track holds the trimmed song, played once.
        val made = File(export.outputPath).readLines()
        // The first line gives size, frame rate and duration. The single picture makes a 2-second
        // (2000000 µs) video.
        assertEquals("video 720x1280 25fps 2000000us", made[0])
        // The 2000–6000 ms trim shows up as 2000000–6000000 µs. The track spans the full 0–2000000
        // of the video, and one track line means no repeat.
        assertEquals("track 2 ${song.path} at 0-2000000 trim 2000000-6000000 volume 1.0", made.single { it.startsWith("track 2 ") })

        val done = Robolectric.buildActivity(ExportSuccessActivity::class.java, success).setup().get()
        val shares = done.binding.rvShare
        // Lays out the share list so its view holders exist. Position 6 is the entry that sends
        // through the system chooser.
        shares.measure(0, 0); shares.layout(0, 0, 720, 1000)
        shares.findViewHolderForAdapterPosition(6)!!.itemView.performClick()
        val chooser = shadowOf(done).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared stream URI points at the exported file.
        assertTrue(sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.toString().endsWith(File(export.outputPath).name))
    }

    @Test
    fun aHardwareEncoderErrorRestartsTheExportInSoftwareWithoutShowingAFailure() {
        // Builds a one-clip project directly, without going through the editor.
        val project = MediaDatabase().apply { addClip(picture("a.png").path) }
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        ExportProgressActivity.start(caller, project)
        val export = Robolectric.buildActivity(ExportProgressActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // Simulates a hardware encoder failure during export. The screen must turn hardware
        // encoding off and carry on.
        export.task.view.onHwEncodeError()
        assertTrue(export.task.view.hardEncodeDisabled)
        runUntil { export.isFinishing }
        // No toast means no failure was shown for the restart.
        assertNull(ShadowToast.getTextOfLatestToast())
        assertEquals(ExportSuccessActivity::class.java.name, shadowOf(export).nextStartedActivity.component!!.className)
        assertTrue(File(export.outputPath).isFile)
    }

    @Test
    fun leavingTheExportScreenEndsTheExportWithoutASuccessScreen() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        ExportProgressActivity.start(caller, MediaDatabase().apply { addClip(picture("a.png").path) })
        // The export thread waits on the stand-in engine's state while the screen opens and closes.
        val export = synchronized(Class.forName("shadows.aveditor.EngineModel")) {
            Robolectric.buildActivity(ExportProgressActivity::class.java, shadowOf(caller).nextStartedActivity).setup().pause().stop().destroy().get()
        }
        // The export thread must end by itself after the screen is destroyed.
        runUntil { Thread.getAllStackTraces().keys.none { it.name == "EncodeThread" } }
        shadowOf(Looper.getMainLooper()).idle()
        // A cancelled export opens no success screen.
        assertNull(shadowOf(export).nextStartedActivity)
    }

    @Test
    fun aTapOnThePreviewPlaysItAndTheNextPausesIt() {
        val editor = edit(picture("a.png"))
        // Each tap on the display view toggles playback.
        editor.preview.displayView.performClick()
        assertTrue(editor.preview.preview.isPlaying)
        editor.preview.displayView.performClick()
        assertFalse(editor.preview.preview.isPlaying)
    }

    @Test
    fun musicInAnEditorWithNoClipOpensNoTrim() {
        // A text file is not a picture, so the editor opens with no clips.
        val editor = edit(dir.newFile("notes.txt"))
        assertEquals(0, editor.adapter.itemCount)
        editor.binding.btnMusic.performClick()
        val song = dir.newFolder("song").resolve("beat.wav").apply { writeBytes(ByteArray(64)) }
        shadowOf(editor).receiveResult(shadowOf(editor).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra(MusicActivity.MUSIC_PATH, song.parent))
        assertTrue(editor.project.sounds.isEmpty())
        // With no clip, the music is not added and no trim dialog is created.
        assertNull(editor.trimDialog)
    }

    /** Each export works on its own copy of the project: after a success, a failure still deletes its partial file. */
    @Test
    fun afterASuccessfulExportAFailedOneLeavesNoFile() {
        val editor = edit(picture("a.png"))
        val first = export(editor)
        runUntil { first.isFinishing }
        assertTrue(File(first.outputPath).isFile)
        // The engine's export thread waits on the stand-in engine's state until the export is stopped; it fails with part of the file written.
        val second = synchronized(Class.forName("shadows.aveditor.EngineModel")) { export(editor).also { it.task.view.exporter.abort() } }
        // Writes partial output where the second export would write, so deleting it on error can
        // be checked.
        File(second.outputPath).writeText("partial")
        // Reports a muxer error through the same path the engine uses.
        second.task.view.onError("AVMuxer: No space left on device")
        runUntil { second.isFinishing }
        assertFalse(File(second.outputPath).exists())
    }

    /** The preview has the export's shape, so the transitions, which draw in the preview's shape, are not stretched in the export. */
    @Test
    fun theExportHasThePreviewsShape() {
        val editor = edit(picture("a.png"))
        val display = editor.preview.displayView
        // Reset to 1 so that any later value comes from this preview's surface.
        FxRenderer.outputScale = 1f
        // What the platform's GL thread does for the shown preview.
        editor.preview.preview.onSurfaceCreated(null, null)
        // The surface gets the display view's own size.
        editor.preview.preview.onSurfaceChanged(null, display.width, display.height)
        editor.preview.preview.onDrawFrame(null)
        val export = export(editor)
        runUntil { export.isFinishing }
        // A 720×1280 export gives 720/1280 = 0.5625. The preview's surface has set the scale to
        // that shape.
        assertEquals(720f / 1280, FxRenderer.outputScale, 0.005f)
    }
}
