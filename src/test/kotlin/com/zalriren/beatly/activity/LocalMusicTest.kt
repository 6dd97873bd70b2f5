/*
 * Robolectric tests of the local music picker. A fake media store provider, registered under
 * MediaStore's authority, serves one song and records the selection arguments of each query. The
 * first test types a search, then taps the row and checks the result intent. The second goes from
 * the editor's music button through MusicActivity and LocalMusicActivity, handing each screen's
 * result back by hand to the screen that asked for it, then checks the project's sound and the
 * trim popup. Screens.forgetProcessSingletons runs before and after each test, so both tests start
 * from the same point.
 */
package com.zalriren.beatly.activity

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.TextView
import com.liulishuo.okdownload.OkDownload
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tools.Screens

@RunWith(RobolectricTestRunner::class)
class LocalMusicTest {
    @Before
    fun forget() = Screens.forgetProcessSingletons()

    @After
    fun forgetAgain() = Screens.forgetProcessSingletons()

    /** The device's media store with one song; keeps the text each query looked for. */
    class Songs : ContentProvider() {
        // Any uri gets the same single row, with its columns named by the caller's projection.
        // MatrixCursor.addRow throws unless the projection has exactly four columns. Going by the
        // assertions below, the second value shows as the row's name and the third is the path
        // that is sent back.
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
            // Keeps the selection arguments of the latest query, or null when it has none. The
            // first test waits until this equals ["%beat%"].
            args = selectionArgs?.toList()
            return MatrixCursor(projection).apply { addRow(arrayOf(1L, "Beat", "/sdcard/beat.mp3", 65000L)) }
        }

        // Apart from the query, the provider does nothing: it reports itself created, has no type,
        // inserts nothing, and deletes or updates 0 rows.
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

        // args lives in the companion so the test can read it without the provider instance
        // Robolectric creates. It outlives a test, so the waits accept only the exact expected
        // value.
        companion object {
            var args: List<String>? = null
        }
    }

    /**
     * Checks the condition first and fails with "timed out" after 5000 ms. Each round sleeps 10 ms
     * so background work can go on, then idles the main looper so that results posted to it are
     * delivered.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun localMusicIsSearchedByTheTypedTextAndTheTappedFileGoesBack() {
        // Sends queries for media store content uris to Songs.
        Robolectric.setupContentProvider(Songs::class.java, MediaStore.AUTHORITY)
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The picker is started for a result from a plain Activity, and 548 builds it from that
        // started intent, so its result code and intent can be read off its shadow.
        caller.startActivityForResult(Intent(caller, LocalMusicActivity::class.java), 1)
        val local = Robolectric.buildActivity(LocalMusicActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // The first load, with no search text, lists the one song.
        waitFor { local.adapter.itemCount == 1 }
        // The leading space must disappear: the provider has to see "%beat%", which is the trimmed
        // text wrapped for a LIKE match.
        local.binding.etSearch.setText(" beat")
        waitFor { Songs.args == listOf("%beat%") }

        val list = local.binding.rvMusic
        // A RecyclerView has no view holders until it is measured and laid out. With 720 by 2000
        // there is room for row 0, otherwise findViewHolderForAdapterPosition returns null.
        list.measure(0, 0); list.layout(0, 0, 720, 2000)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Beat", row.findViewById<TextView>(R.id.tvName).text.toString())
        // Tapping the row ends the picker with RESULT_OK and the song's path under
        // MusicActivity.MUSIC_PATH.
        row.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(local).resultCode)
        assertEquals("/sdcard/beat.mp3", shadowOf(local).resultIntent.getStringExtra(MusicActivity.MUSIC_PATH))
    }

    @Test
    fun aSongFromThePhoneBecomesTheProjectsMusicThroughTheTrimPopup() {
        Screens.forgetProcessSingletons()
        // Installs a fresh OkDownload singleton built on the test application before the editor
        // starts.
        OkDownload.setSingletonInstance(OkDownload.Builder(RuntimeEnvironment.getApplication()).build())
        Robolectric.setupContentProvider(Songs::class.java, MediaStore.AUTHORITY)
        // A real 8 by 6 PNG in a temp file is the only picture the editor project starts with.
        val picture = java.io.File.createTempFile("clip", ".png").apply {
            outputStream().use { android.graphics.Bitmap.createBitmap(8, 6, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        }
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        AeEditorActivity.start(caller, arrayListOf(picture.path), null)
        val editor = Robolectric.buildActivity(AeEditorActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        editor.binding.btnMusic.performClick()
        // The request intent is kept so that MusicActivity's result can later be routed back to
        // the editor under it.
        val toMusic = shadowOf(editor).nextStartedActivityForResult.intent
        val music = Robolectric.buildActivity(MusicActivity::class.java, toMusic).setup().get()
        music.binding.tvLocal.performClick()
        val toLocal = shadowOf(music).nextStartedActivityForResult.intent
        val local = Robolectric.buildActivity(LocalMusicActivity::class.java, toLocal).setup().get()
        waitFor { local.adapter.itemCount == 1 }
        val list = local.binding.rvMusic
        list.measure(0, 0); list.layout(0, 0, 720, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // Activities built one by one get no results from each other, so each result is handed
        // back with receiveResult. MusicActivity finishes as soon as it gets the local pick, and
        // its own result then carries the path on to the editor.
        shadowOf(music).receiveResult(toLocal, shadowOf(local).resultCode, shadowOf(local).resultIntent)
        assertTrue(music.isFinishing)
        shadowOf(editor).receiveResult(toMusic, shadowOf(music).resultCode, shadowOf(music).resultIntent)
        // The picked path becomes the project's only sound, and the trim popup is open.
        assertEquals("/sdcard/beat.mp3", editor.project.sounds.single().path)
        assertTrue(editor.trimDialog.isShowing)
    }
}
