/*
 * Drives the downloads screen end to end under Robolectric. Each test puts bytes into a map served
 * by a local HTTP server and starts a download through DownloadManager.startTasks. It then waits
 * with LocalHttp.idleUntil for an entity to reach the downloadType it expects, and checks the file
 * on disk, the rows of DownloadInfoActivity and the file_info table. The tests read 1 as a
 * finished download, 2 as a failed one and 0 as one still running. A path is added to the map only
 * after its first request has failed, so that the retry finds it.
 */
package com.obsavel.videodownload.mvvm.ui.fragment

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.obsavel.maincomponent.event.MyEvent
import com.obsavel.videodownload.app.ForInsApplication
import com.obsavel.videodownload.mvvm.model.bean.DownloadMediaBean
import com.obsavel.videodownload.mvvm.model.bean.WrapVideoFileData
import com.obsavel.videodownload.mvvm.ui.activity.DownloadInfoActivity
import common.CommonUtils
import downloader.DownloadManager
import lazyinit.LazyHolder
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import source.UrlSourceInfo
import tools.LocalHttp
import tools.Screens
import types.DownloadType
import java.io.File
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
@Config(application = ForInsApplication::class, qualifiers = "w360dp-h640dp-xhdpi")
class DownloadsScreenTest {
    /**
     * 200,000 bytes whose values cycle from 0 to 250, so a truncated or reordered copy fails
     * assertArrayEquals.
     */
    private val media = ByteArray(200_000) { (it % 251).toByte() }
    /**
     * Paths on the local server mapped to the bytes it serves. A test may add an entry after a
     * download of that path has already failed.
     */
    private val files = mutableMapOf<String, ByteArray>()
    private val server = LocalHttp(files)

    @Before
    fun forget() {
        Screens.freshDownloads()
    }

    /**
     * Closes the server before the process singletons are forgotten.
     */
    @After
    fun stop() {
        server.close()
        Screens.forgetProcessSingletons()
    }

    /**
     * Wraps one media item, whose path is the server URL, in a bean and starts it into the
     * download folder. The call returns before the transfer ends, so each caller then waits on the
     * entity's downloadType.
     */
    private fun start(path: String) {
        val bean = DownloadMediaBean().apply { mediaBeanList.add(WrapVideoFileData().apply { this.path = server.url(path) }) }
        DownloadManager.startTasks(arrayListOf(bean), LazyHolder.downloadFolder().path, UrlSourceInfo(DownloadType.DEFAULT, null), null, null)
    }

    /**
     * Opens DownloadInfoActivity on the tab given by "tabPos". The tests use 0 for the in-progress
     * list and 1 for the history.
     */
    private fun open(tab: Int) = Robolectric.buildActivity(
        DownloadInfoActivity::class.java, Intent().putExtra("tabPos", tab)
    ).setup().get()

    /**
     * Measures and lays out the list at exactly 720 by 1280 pixels. At xhdpi (2 pixels per dp)
     * that is the 360 by 640 dp screen from the Config, so getChildAt finds bound rows.
     */
    private fun rows(activity: DownloadInfoActivity, list: Int): RecyclerView {
        val rv = activity.findViewById<RecyclerView>(list)
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 720, 1280)
        return rv
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    @Test
    fun aDownloadShowsItsProgressThenItsFileInTheHistory() {
        files["/v/clip.mp4"] = media
        start("/v/clip.mp4")
        val activity = open(0)
        // Waits until the first entity reports 1. After that the whole file must be in the folder
        // under the last segment of the URL path.
        LocalHttp.idleUntil { DownloadManager.entities[0].downloadType == 1 }
        assertArrayEquals(media, File(LazyHolder.downloadFolder(), "clip.mp4").readBytes())
        val row = rows(activity, R.id.rvDownloading).getChildAt(0)
        assertEquals("clip.mp4", text(row, R.id.tvItemDownloadingName))
        assertEquals("Completed", text(row, R.id.tvItemDownloadingStatus))

        // Switching to the history tab posts work to the main looper. Idling the looper lets the
        // history list fill before its first row is read.
        activity.findViewById<TabLayout>(R.id.tbLDownloadInfo).getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        val record = rows(activity, R.id.rvHistory).getChildAt(0)
        assertEquals("clip.mp4", text(record, R.id.tvItemName))
        // 200,000 bytes divided by 1024 gives 195.3125, shown with two decimals.
        assertEquals("195.31 KB", text(record, R.id.tvItemSize))
    }

    @Test
    fun aFailedDownloadIsRetriedFromItsRowAndARowIsDeleted() {
        // No bytes are registered for this path yet, so the first attempt ends with downloadType
        // 2.
        start("/v/late.mp4")
        val activity = open(0)
        LocalHttp.idleUntil { DownloadManager.entities[0].downloadType == 2 }
        var row = rows(activity, R.id.rvDownloading).getChildAt(0)
        // Registering the file only now makes the retry started by the row's button succeed.
        files["/v/late.mp4"] = media
        row.findViewById<View>(R.id.btnItemDownloadAgain).performClick()
        LocalHttp.idleUntil { DownloadManager.entities[0].downloadType == 1 }
        assertTrue(File(LazyHolder.downloadFolder(), "late.mp4").exists())

        // A second download that never gets a file becomes entity 1 and fails.
        start("/v/missing.mp4")
        LocalHttp.idleUntil { DownloadManager.entities[1].downloadType == 2 }
        // The test posts event 10024 before reading the second row of the in-progress list.
        EventBus.getDefault().post(MyEvent(10024))
        row = rows(activity, R.id.rvDownloading).getChildAt(1)
        // Deleting the failed row removes its entity as well as its row, leaving only the finished
        // late.mp4.
        row.findViewById<View>(R.id.btnItemFailedDel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, DownloadManager.entities.size)
        assertEquals(1, rows(activity, R.id.rvDownloading).adapter!!.itemCount)
    }

    @Test
    fun aDownloadIsRecordedAndAFailedOneDownloadsAgainFromTheHistory() {
        start("/v/late.mp4")
        LocalHttp.idleUntil { DownloadManager.entities[0].downloadType == 2 }
        // A failed download still writes one file_info row, holding its URL and downloadType 2.
        val record = CommonUtils.query("select * from file_info").single()
        assertEquals(server.url("/v/late.mp4") to 2, record.downloadUrl to record.downloadType)
        val activity = open(1)
        // For a failed record, the history row shows its download-again control.
        val again = rows(activity, R.id.rvHistory).getChildAt(0).findViewById<View>(R.id.llItemDownload)
        assertEquals(View.VISIBLE, again.visibility)
        files["/v/late.mp4"] = media
        again.performClick()
        // The failed download itself starts again: the in-progress list keeps one row for the file.
        LocalHttp.idleUntil { DownloadManager.entities.single().downloadType == 1 }
        // The retry updates the same record rather than adding a second one.
        assertEquals(1, CommonUtils.query("select * from file_info").single().downloadType)
        shadowOf(Looper.getMainLooper()).idle()
        val row = rows(activity, R.id.rvHistory).getChildAt(0)
        assertEquals("195.31 KB", text(row, R.id.tvItemSize))
        // Once the download finishes, the record's size is filled in and the download-again
        // control is hidden.
        assertEquals(View.GONE, row.findViewById<View>(R.id.llItemDownload).visibility)
        // Opens a fresh activity on the in-progress tab. Deleting the finished row drops the
        // entity but keeps both the downloaded file and its history record.
        rows(open(0), R.id.rvDownloading).getChildAt(0).findViewById<View>(R.id.btnItemDownloadingDel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(DownloadManager.entities.isEmpty())
        assertArrayEquals(media, File(LazyHolder.downloadFolder(), "late.mp4").readBytes())
        assertEquals(1, CommonUtils.query("select * from file_info").size)
    }

    @Test
    fun selectedRecordsAreDeletedAfterTheQuestion() {
        // These files are written straight into the folder, with no download or record. They still
        // appear in the history, which is why it lists two items.
        File(LazyHolder.downloadFolder(), "a.jpg").writeBytes(media)
        File(LazyHolder.downloadFolder(), "b.mp4").writeBytes(media)
        val activity = open(1)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.llDownloadInfoEdit).visibility)
        assertEquals(2, rows(activity, R.id.rvHistory).adapter!!.itemCount)
        val count = activity.findViewById<TextView>(R.id.tvDownloadInfoNum)
        // Enters choose mode. Ticking the first row's box counts 1, and choosing all counts both.
        activity.findViewById<View>(R.id.tvDownloadInfoChoose).performClick()
        rows(activity, R.id.rvHistory).getChildAt(0).findViewById<View>(R.id.cbChoose).performClick()
        assertEquals("1 selected", count.text.toString())
        activity.findViewById<View>(R.id.tvDownloadInfoAll).performClick()
        assertEquals("2 selected", count.text.toString())
        // Delete asks first. The files are removed only after the dialog's yes is clicked and the
        // looper has run.
        activity.findViewById<View>(R.id.tvDownloadInfoDel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.tvYes).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The selection ends with the delete: a second Delete asks nothing.
        assertEquals(View.VISIBLE, count.visibility)
        assertEquals("0 selected", count.text.toString())
        activity.findViewById<View>(R.id.tvDownloadInfoDel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The latest dialog is still the first one, so no new question was shown.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() === dialog)
        assertFalse(File(LazyHolder.downloadFolder(), "a.jpg").exists())
        assertFalse(File(LazyHolder.downloadFolder(), "b.mp4").exists())
        val empty = rows(activity, R.id.rvHistory)
        // With both files gone, the list holds a single row of view type 10000.
        assertEquals(1, empty.adapter!!.itemCount)
        assertEquals(10000, empty.adapter!!.getItemViewType(0))
        // The edit bar belongs to the history tab only: back on tab 0 it is gone.
        activity.findViewById<TabLayout>(R.id.tbLDownloadInfo).getTabAt(0)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.llDownloadInfoEdit).visibility)
    }

    @Test
    fun aDownloadDeletedWhileRunningDoesNotComeBackUnfinished() {
        // Takes the request and never answers, so the download keeps running.
        ServerSocket(0).use { silent ->
            val bean = DownloadMediaBean().apply { mediaBeanList.add(WrapVideoFileData().apply { path = "http://127.0.0.1:${silent.localPort}/v/stuck.mp4" }) }
            // The bean points at the silent socket's port, which the system chose because
            // ServerSocket was given 0.
            DownloadManager.startTasks(arrayListOf(bean), LazyHolder.downloadFolder().path, UrlSourceInfo(DownloadType.DEFAULT, null), null, null)
            val activity = open(0)
            val entity = DownloadManager.entities.single()
            // Waits until the entity is running, which it stays while the socket never answers.
            LocalHttp.idleUntil { entity.downloadType == 0 }
            // Deleting mid-transfer ends the task. The test waits for the entity's cause to be
            // set, then checks that no file_info row was written for it.
            rows(activity, R.id.rvDownloading).getChildAt(0).findViewById<View>(R.id.btnItemDownloadingDel).performClick()
            LocalHttp.idleUntil { entity.cause != null }
            assertTrue(CommonUtils.query("select * from file_info").isEmpty())
        }
    }
}
