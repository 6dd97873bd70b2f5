/*
 * Checks two view-model calls against LocalHttp. DownloadViewModel.parseUrl writes a remote file's
 * size into a TextView, or nothing when there is no file.
 * DownloadDialogViewModel.downloadWithProgress saves the file into LazyHolder.downloadFolder()
 * while filling a percentage label and a progress bar. Both finish asynchronously, so each check
 * waits with LocalHttp.idleUntil.
 */
package com.obsavel.videodownload.mvvm.viewmodel

import android.widget.ProgressBar
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import lazyinit.LazyHolder
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tools.LocalHttp
import tools.Screens
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DownloadViewModelTest {
    @Before
    fun forget() = Screens.forgetProcessSingletons()

    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun parseUrlShowsTheFileSize() {
        LocalHttp(mapOf("/v.mp4" to ByteArray(2048))).use { http ->
            val view = TextView(context)
            DownloadViewModel().parseUrl(view, http.url("/v.mp4"))
            LocalHttp.idleUntil { view.text.isNotEmpty() }
            // 2048 bytes shown as "2.05 kB" means decimal units: 2048 / 1000 = 2.048, rounded to
            // two places.
            assertEquals("2.05 kB", view.text.toString())
        }
    }

    @Test
    fun parseUrlShowsNoSizeForAMissingFileOrAnUnreachableServer() {
        val view = TextView(context)
        // The first request goes to a running server with no such path. The URL returned from use
        // points at that same server after it is closed, so the second request finds nothing
        // listening.
        val unreachable = LocalHttp(emptyMap()).use { http ->
            DownloadViewModel().parseUrl(view, http.url("/gone.mp4"))
            // There is no text to wait for on failure, so a fixed pause lets the background
            // request end before the looper is drained.
            Thread.sleep(300)
            LocalHttp.idleUntil { true }
            http.url("/v.mp4")
        }
        DownloadViewModel().parseUrl(view, unreachable)
        Thread.sleep(300)
        LocalHttp.idleUntil { true }
        assertEquals("", view.text.toString())
    }

    @Test
    fun downloadWithProgressSavesTheFileToTheDownloadFolder() {
        val bytes = ByteArray(20_000) { it.toByte() }
        LocalHttp(mapOf("/p.jpg" to bytes)).use { http ->
            val text = TextView(context)
            val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
            DownloadDialogViewModel().downloadWithProgress(http.url("/p.jpg"), text, bar)
            // Completion is read from the "100%" label. The file is saved under the URL's last
            // path segment, p.jpg.
            LocalHttp.idleUntil { text.text.toString() == "100%" }
            assertEquals(100, bar.progress)
            assertArrayEquals(bytes, File(LazyHolder.downloadFolder(), "p.jpg").readBytes())
        }
    }
}
