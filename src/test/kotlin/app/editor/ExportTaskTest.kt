/*
 * Runs an export of a two-picture project under Robolectric, pumping the main looper until the
 * listener hears back, and checks the result, settings, frame count and wake lock; a second test
 * feeds log lines to see which hardware codec gets switched off.
 */
package app.editor

import android.graphics.Bitmap
import android.os.Looper
import app.media2.MediaDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPowerManager
import tools.Screens

@RunWith(RobolectricTestRunner::class)
class ExportTaskTest {
    @get:Rule val dir = TemporaryFolder()

    @Before fun setUp() = Screens.forgetProcessSingletons()

    private fun project(): MediaDatabase {
        val db = MediaDatabase()
        repeat(2) {
            val f = dir.newFile("p$it.png")
            f.outputStream().use { o -> Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o) }
            // Each addClip must return 0 for the project to be built.
            assertEquals(0, db.addClip(f.path))
        }
        return db
    }

    private class Recorder : ExportListener {
        val events = mutableListOf<String>()
        var progress = mutableListOf<Int>()
        override fun onFinish() { events += "finish" }
        override fun onSuccess(path: String) { events += "success:$path" }
        override fun onError(exInfo: String) { events += "error:$exInfo" }
        override fun onProgress(progress: Int) { this.progress += progress }
    }

    /**
     * Polls up to 20 s, idling the main looper every 10 ms so posted callbacks run; on timeout it
     * returns without failing and leaves the assertions to catch it.
     */
    private fun runUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
    }

    @Test fun exportRunsThroughTheEngineAndReportsSuccess() {
        val db = project()
        val out = dir.root.resolve("out.mp4").path
        val recorder = Recorder()
        val task = ExportTask(RuntimeEnvironment.getApplication(), db, 640, 480, 4_000_000, 25, out, false, recorder)
        task.restartView()
        runUntil { recorder.events.isNotEmpty() }
        assertEquals(listOf("success:$out"), recorder.events)
        assertEquals(1, db.exportState)
        assertEquals(100, recorder.progress.last())
        val settings = task.view.exportSettings
        assertEquals(25, settings.framerate); assertEquals(4_000_000L, settings.vbitrate)
        // At least 100 frames: 4 s of project time at 25 frames per second.
        assertTrue(task.view.exporter.frameCount >= 100)
        // The wake lock taken for the export must be released by the end.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld)
    }

    @Test fun codecErrorsRestartTheExportWithThatCodecOff() {
        val db = project()
        val recorder = Recorder()
        val task = ExportTask(RuntimeEnvironment.getApplication(), db, 320, 240, 1_000_000, 10, dir.root.resolve("o.mp4").path, false, recorder)
        // A decoder failure line turns off hardware decoding only; the encoder setting stays on.
        task.handleLog("java.lang.IllegalStateException at HardwareVideoDecoder.start")
        assertTrue(task.view.hardDecodeDisabled); assertTrue(!task.view.hardEncodeDisabled)
        assertTrue(task.view.exportSettings.hwencoder)
        // Waits for the restarted export to report before feeding the encoder failure.
        runUntil { recorder.events.isNotEmpty() }
        task.handleLog("HardwareVideoEncoder: configure failed")
        assertTrue(task.view.hardEncodeDisabled); assertTrue(!task.view.exportSettings.hwencoder)
        assertTrue(db.hwEncodeFailed)
        // An unrelated encoder line changes nothing: hardware encoding stays off.
        task.handleLog("AudioEncoder: disk full")
        assertTrue(task.view.hardEncodeDisabled)
    }
}
