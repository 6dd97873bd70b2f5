/*
 * Robolectric tests of MusicActivity against a MockWebServer listening on the port of the app's
 * server URL. openMusic serves two categories, one pro song whose zip URL points back at the same
 * server, and the given zip bytes. One test downloads the zip on the first tap, unpacks it on the
 * second, and checks the id and path returned. The other plants an unreadable zip and checks that
 * the failure toast keeps both the zip and the screen.
 */
package com.zalriren.beatly.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.core.connection.DownloadUrlConnection
import materialdownload.DownloadPaths
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import tools.Screens
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class MusicTest {
    private val server = MockWebServer()

    /** The app's downloader, as the app sets it up; forgotten again after the test. */
    @Before
    fun downloader() {
        Screens.forgetProcessSingletons()
        // The downloader is built with OkDownload's DownloadUrlConnection factory, so downloads go
        // over HttpURLConnection to the mock server.
        OkDownload.setSingletonInstance(OkDownload.Builder(RuntimeEnvironment.getApplication())
            .connectionFactory(DownloadUrlConnection.Factory()).build())
    }

    @After
    fun stop() {
        server.shutdown()
        Screens.forgetProcessSingletons()
    }

    /**
     * Same polling as the other tests, with 10 s allowed for the download.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * Lays out again on every call, so after a rebind it returns the current view of the row.
     */
    private fun RecyclerView.row(position: Int): View {
        measure(0, 0); layout(0, 0, 720, 2000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The music screen, opened for a result, over a server with two categories and one zipped song. */
    private fun openMusic(zip: ByteArray): MusicActivity {
        // Routes by path. A HEAD on the zip returns only a Content-Length equal to the zip's size,
        // a GET returns the bytes, and any other path gets 404.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = when (request.path) {
                "/api/musicTypeList" -> MockResponse().setBody("""{"retCode":1,"musicTypelist":[{"id":7,"name":"Pop"},{"id":8,"name":"Rock"}]}""")
                "/api/musicList" -> MockResponse().setBody("""{"retCode":1,"materiallist":[{"id":11,"material_name":"Song","is_pro":1,"down_zip_url":"${server.url("/song.zip")}"}]}""")
                "/song.zip" -> if (request.method == "HEAD") MockResponse().setHeader("Content-Length", zip.size)
                    else MockResponse().setBody(Buffer().write(zip))
                else -> MockResponse().setResponseCode(404)
            }
        }
        // The dispatcher is set before start. Using the port of R.string.server_url means the
        // app's requests arrive here.
        server.start(RuntimeEnvironment.getApplication().getString(R.string.server_url).toHttpUrl().port)
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        caller.startActivityForResult(Intent(caller, MusicActivity::class.java), 1)
        val music = Robolectric.buildActivity(MusicActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        waitFor { music.listAdapter.itemCount == 1 }
        return music
    }

    @Test
    fun aMusicIsDownloadedOnItsFirstTapUnpackedOnTheNextAndReturnedToTheCaller() {
        // A zip with one entry, song.mp3, made of 2048 bytes of value 7.
        val zip = ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use { it.putNextEntry(ZipEntry("song.mp3")); it.write(ByteArray(2048) { 7 }) }
        }.toByteArray()
        val music = openMusic(zip)
        // The first category, id 7, is selected by default, and the song list request carries
        // "typeId":7.
        assertEquals(7, music.typeAdapter.selectedId)
        // Takes up to 10 recorded requests, waiting up to 1 s for each. takeRequest returns null
        // on timeout, and generateSequence stops at the first null.
        val seen = generateSequence { server.takeRequest(1, TimeUnit.SECONDS) }.take(10).map { it.path + " " + it.body.readUtf8() }.toList()
        assertTrue(seen.any { it.startsWith("/api/musicTypeList") } && seen.any { it.startsWith("/api/musicList") && it.contains("\"typeId\":7") })
        val list = music.binding.layoutMusic.rvMusic
        val row = list.row(0)
        // is_pro 1 shows the pro badge, and the download icon shows because nothing is on disk
        // yet.
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.ivPro).visibility)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.ivDownload).visibility)

        val zipFile = File(DownloadPaths.store.getZipPath(music.listAdapter.getItem(0).downZipUrl, 2)!!)
        // Registers StatFs figures of 100 blocks (total, free and available) for the zip's path,
        // so any StatFs read there sees free space.
        ShadowStatFs.registerStats(zipFile, 100, 100, 100)
        row.performClick()
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.tvProgress).visibility)
        val target = File(DownloadPaths.store.getTargetPath(music.listAdapter.getItem(0).downZipUrl, 2)!!)
        // Waits until both the download icon and the progress text are gone, fetching the row
        // again each round.
        waitFor { list.row(0).let { it.findViewById<View>(R.id.ivDownload)!!.visibility == View.GONE && it.findViewById<View>(R.id.tvProgress)!!.visibility == View.GONE } }
        // The zip arrived whole and has not been unpacked yet.
        assertEquals(zip.size.toLong(), zipFile.length())
        assertFalse(target.exists())

        // The second tap unpacks the zip. The 2048-byte entry lands in the target folder, the zip
        // is deleted, and the screen finishes with RESULT_OK, id 11 and the folder's path.
        list.row(0).performClick()
        assertEquals(2048L, File(target, "song.mp3").length())
        assertFalse(zipFile.exists())
        assertTrue(music.isFinishing)
        val result = shadowOf(music).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(music).resultCode)
        assertEquals(11, result.getIntExtra(MusicActivity.MUSIC_ID, -1))
        assertEquals(target.path, result.getStringExtra(MusicActivity.MUSIC_PATH))
    }

    @Test
    fun aZipThatCannotBeUnpackedIsKeptAndNothingIsChosen() {
        // Empty bytes are enough here because the zip is written to disk directly as text.
        // notifyDataSetChanged rebinds the row so it sees the file.
        val music = openMusic(ByteArray(0))
        val zipFile = File(DownloadPaths.store.getZipPath(music.listAdapter.getItem(0).downZipUrl, 2)!!)
        zipFile.parentFile!!.mkdirs()
        zipFile.writeText("not a zip")
        music.listAdapter.notifyDataSetChanged()
        music.binding.layoutMusic.rvMusic.row(0).performClick()
        // Unpacking fails with the "Unzip failed" toast. The zip is kept and the screen stays
        // open.
        assertEquals("Unzip failed", ShadowToast.getTextOfLatestToast())
        assertTrue(zipFile.exists())
        assertFalse(music.isFinishing)
    }
}
