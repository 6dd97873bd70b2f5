/*
 * Checks that a template whose downloaded zip is corrupt reports "Unzip failed" as a toast and
 * deletes the zip. The test writes plain text to the exact path the download store uses for the
 * template's URL, so tapping Use finds the file already there and tries to unzip it on a worker
 * thread.
 */
package com.zalriren.beatly.activity

import android.content.Intent
import android.os.Looper
import com.google.gson.Gson
import com.sysalor.datasource.tempo.bean.MaterialListItem
import materialdownload.DownloadPaths
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import tools.Screens
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BrokenTemplateZipTest {
    @Before
    fun forget() = Screens.forgetProcessSingletons()

    @Test
    fun aBrokenZipShowsUnzipFailedFromItsWorkerAndIsDeleted() {
        val item = Gson().fromJson("""{"id":8,"material_name":"T8","down_zip_url":"http://localhost/t8.zip"}""", MaterialListItem::class.java)
        // getZipPath with the template's URL and 1 gives the file the preview looks for. Its
        // parent directories must exist before the text is written.
        val zip = File(DownloadPaths.store.getZipPath(item.downZipUrl, 1)!!).apply { parentFile!!.mkdirs(); writeText("not a zip") }
        val preview = Robolectric.buildActivity(TemplatePreviewActivity::class.java,
            Intent().putParcelableArrayListExtra("materialListItems", arrayListOf(item))).setup().get()
        preview.binding.btnUse.performClick()
        // Polls for up to about 2 seconds (200 × 10 ms). Each pass idles the main looper so the
        // toast the worker posts can show.
        repeat(200) { if (ShadowToast.getTextOfLatestToast() == null) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals("Unzip failed", ShadowToast.getTextOfLatestToast())
        // The broken file is removed, so a later tap would not unzip it again.
        assertEquals(false, zip.exists())
    }
}
