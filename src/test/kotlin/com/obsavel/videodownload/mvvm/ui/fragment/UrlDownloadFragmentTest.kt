/*
 * Runs UrlDownloadFragment inside a bare AppCompatActivity under Robolectric, pastes links into it
 * and checks what follows: files in the download folder, DownloadManager entries, dialogs, toasts,
 * the text colour and the activities it starts. Site answers and media bytes both come from
 * LocalHttp servers. Each test sets an answer, either with post or with its own server map, then
 * pastes, then waits with LocalHttp.idleUntil, because parsing and downloading finish off the test
 * thread. start resets the download folder and the static retry counter and attaches a new
 * fragment. stop closes both servers and clears process singletons, so entries and counters never
 * carry into the next test.
 */
package com.obsavel.videodownload.mvvm.ui.fragment

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.obsavel.ijkplayer_ui.VideoPhotoActivity
import com.obsavel.videodownload.app.ForInsApplication
import com.obsavel.videodownload.mvvm.model.bean.UrlDownloadBean
import com.obsavel.videodownload.mvvm.ui.activity.DownloadInfoActivity
import downloader.DownloadManager
import lazyinit.LazyHolder
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import parser.InsParser
import tools.LocalHttp
import tools.Screens
import java.io.File
import java.time.Duration

/** The link tab in an activity: the site's API is a local server on `ins_site_url` (localhost:8086), the media another. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ForInsApplication::class, qualifiers = "w360dp-h640dp-xhdpi")
class UrlDownloadFragmentTest {
    /**
     * The two payloads differ in size and fill pattern. A byte-for-byte comparison of a saved file
     * therefore shows whether it came from the video or the photo.
     */
    private val video = ByteArray(150_000) { (it % 251).toByte() }
    private val photo = ByteArray(40_000) { (it % 13).toByte() }
    /**
     * Several paths serve the same photo bytes under different names (pic, again, cover). In those
     * tests the saved file's name, not its content, shows which URL was downloaded.
     */
    private val media = LocalHttp(mapOf("/m/clip.mp4" to video, "/m/pic.jpg" to photo, "/m/again.jpg" to photo, "/m/tv.mp4" to video, "/m/cover.jpg" to photo))
    /**
     * Read by the api server at request time, and the tests rely on later changes being seen. It
     * stays empty until post runs, so a paste made before any post gets no query answer, which is
     * how the retry test makes its first three parses fail.
     */
    private val site = mutableMapOf<String, ByteArray>()
    private val api = LocalHttp(site, 8086)
    private lateinit var activity: AppCompatActivity
    private lateinit var fragment: UrlDownloadFragment

    @Before
    fun start() {
        // retryCount is reached through the class rather than the fragment instance. Without this
        // reset, failures counted in an earlier test would shift when the retry dialog appears.
        Screens.freshDownloads()
        UrlDownloadFragment.retryCount = 0
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        fragment = UrlDownloadFragment()
        // commitNow attaches the fragment synchronously, so binding is non-null before the first
        // paste. The idle that follows runs whatever the attach posted to the main looper.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun stop() {
        media.close()
        api.close()
        Screens.forgetProcessSingletons()
    }

    /**
     * Every query the fragment makes hits the same key, so each call replaces the previous answer
     * rather than adding one.
     */
    private fun post(json: String) {
        site["/graphql/query/"] = json.toByteArray()
    }

    /**
     * Each paste moves the simulated clock forward two seconds before typing and clicking. The
     * retry click in the third-failure test gets the same advance, so no click ever follows the
     * previous one at zero elapsed time.
     */
    private fun paste(link: String) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        fragment.binding!!.etUrlDownload.setText(link)
        fragment.binding!!.btnSure.performClick()
    }

    /**
     * Yields null unless the newest dialog is still showing. A dismissed dialog's title therefore
     * cannot satisfy a wait for the next one.
     */
    private fun dialogText() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.tvTitle)?.text?.toString()

    @Test
    fun aPastedAlbumLinkIsDownloadedAndListedInTheHistory() {
        // An album with two children, a video and a photo, while the post's own display_url is
        // pic.jpg as well. The wait below expects exactly two entries, not three.
        post("""{"data":{"shortcode_media":{"is_video":false,"display_url":"${media.url("/m/pic.jpg")}",
            "edge_sidecar_to_children":{"edges":[{"node":{"is_video":true,"video_url":"${media.url("/m/clip.mp4")}","display_url":"x"}},
            {"node":{"is_video":false,"display_url":"${media.url("/m/pic.jpg")}"}}]},
            "edge_media_to_caption":{"edges":[{"node":{"text":"at the sea"}}]},"owner":{"id":"1","username":"bob","profile_pic_url":""}}},"status":"ok"}""")
        // The trailing query string must not stop the post code from being read from the link.
        paste("https://www.instagram.com/p/Cx1yZ/?igshid=abc")
        // downloadType 1 is the state the notification test shows as "Download complete". This
        // waits until both entries reach it.
        LocalHttp.idleUntil { DownloadManager.entities.size == 2 && DownloadManager.entities.all { it.downloadType == 1 } }
        assertArrayEquals(video, File(LazyHolder.downloadFolder(), "clip.mp4").readBytes())
        assertArrayEquals(photo, File(LazyHolder.downloadFolder(), "pic.jpg").readBytes())
        // The owner's username becomes postLabel and the first caption edge's text becomes
        // postCaption, both on the first entry.
        assertEquals("bob", DownloadManager.entities[0].postLabel)
        assertEquals("at the sea", DownloadManager.entities[0].postCaption)
        assertEquals(DownloadInfoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // The history row is added after the downloads finish, so it is awaited separately. One
        // file sits on the row itself and the rest in historyForSmallList; comparing sets ignores
        // their order.
        LocalHttp.idleUntil { fragment.adapter.items.any { it.itemType == UrlDownloadBean.HISTORY } }
        val history = fragment.adapter.items.single { it.itemType == UrlDownloadBean.HISTORY }
        assertEquals(setOf("clip.mp4", "pic.jpg"), (listOf(history) + history.historyForSmallList!!).map { it.videoFileData!!.name }.toSet())

        val list = fragment.binding!!.rvDownload
        // RecyclerView has no child views until it is measured and laid out. 720 × 1280 px is the
        // configured 360 × 640 dp at xhdpi (2×).
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 1280)
        // getChildAt uses the adapter position as a child index. That holds only while the list is
        // scrolled to the top and every row up to the history row fits in 1280 px.
        list.getChildAt(fragment.adapter.items.indexOf(history)).findViewById<View>(R.id.rlItemDownloadBigHistoryItem).performClick()
        assertEquals(VideoPhotoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aLinkOfNoKnownSiteIsMarkedAndToldSo() {
        // No request is made. The toast names "ins" as the expected site, the field turns the
        // error colour, and DownloadManager stays empty.
        paste("https://example.com/watch/1")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.str_url_error, "ins"), ShadowToast.getTextOfLatestToast())
        assertEquals(ContextCompat.getColor(activity, R.color.color_url_error), fragment.binding!!.etUrlDownload.currentTextColor)
        assertTrue(DownloadManager.entities.isEmpty())
    }

    @Test
    fun everyThirdFailedParseOffersRetryWhichThenDownloads() {
        val link = "https://www.instagram.com/reel/Qq9/"
        // The first two failures each show home_fail_dialog with the str_analyse_no toast.
        // Pressing yes dismisses it, which lets dialogText become null before the next wait.
        for (i in 1..2) {
            paste(link)
            LocalHttp.idleUntil { dialogText() == activity.getString(R.string.home_fail_dialog) }
            assertEquals(activity.getString(R.string.str_analyse_no), ShadowToast.getTextOfLatestToast())
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvYes).performClick()
        }
        // The field is empty at this point even though a link was typed twice, so the third paste
        // fills it again.
        assertEquals("", fragment.binding!!.etUrlDownload.text.toString())
        paste(link)
        // The third consecutive failure shows the retry dialog instead, because retryCount has
        // reached three since start.
        LocalHttp.idleUntil { dialogText() == activity.getString(R.string.str_retry_content) }

        // The answer is only posted now, so it is the retry's request that succeeds. The distinct
        // name again.jpg proves the saved file came from the retry.
        post("""{"data":{"shortcode_media":{"is_video":false,"display_url":"${media.url("/m/again.jpg")}"}},"status":"ok"}""")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvYes).performClick()
        LocalHttp.idleUntil { DownloadManager.entities.singleOrNull()?.downloadType == 1 }
        assertArrayEquals(photo, File(LazyHolder.downloadFolder(), "again.jpg").readBytes())
    }

    @Test
    fun aVideoPostOffersVideoOrCoverWithTheirSizes() {
        // A video post gives two candidates: the video at video_url and the cover at display_url.
        post("""{"data":{"shortcode_media":{"is_video":true,"video_url":"${media.url("/m/tv.mp4")}","display_url":"${media.url("/m/cover.jpg")}"}},"status":"ok"}""")
        paste("https://www.instagram.com/tv/Vd7/")
        LocalHttp.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.llChooseCoverDownload) != null }
        val dialog = ShadowDialog.getLatestDialog()
        // Both size labels fill in asynchronously, so both must be non-empty before choosing.
        LocalHttp.idleUntil { dialog.findViewById<TextView>(R.id.tvChooseVideoSize).text.isNotEmpty() && dialog.findViewById<TextView>(R.id.tvChooseCoverSize).text.isNotEmpty() }
        // Choosing the video and then the cover leaves only the cover selected. The download that
        // follows saves cover.jpg and never writes tv.mp4.
        dialog.findViewById<View>(R.id.llChooseVideo).performClick()
        dialog.findViewById<View>(R.id.llChooseCover).performClick()
        dialog.findViewById<View>(R.id.llChooseCoverDownload).performClick()
        LocalHttp.idleUntil { DownloadManager.entities.singleOrNull()?.downloadType == 1 }
        assertEquals("cover.jpg", DownloadManager.entities[0].file.name)
        assertFalse(File(LazyHolder.downloadFolder(), "tv.mp4").exists())
    }

    @Test
    fun onlyPostReelAndTvLinksCarryACode() {
        // A code is read from the segment after p, reel or tv. A query or a missing trailing slash
        // is dropped, and a username may come before tv. A profile link, or p with nothing after
        // it, gives null.
        assertEquals("Ab1", InsParser.shortcode("https://www.instagram.com/p/Ab1/"))
        assertEquals("Ab2", InsParser.shortcode("https://instagram.com/reel/Ab2?utm=x"))
        assertEquals("Ab3", InsParser.shortcode("https://www.instagram.com/bob/tv/Ab3/"))
        assertNull(InsParser.shortcode("https://www.instagram.com/bob/"))
        assertNull(InsParser.shortcode("https://www.instagram.com/p/"))
    }

    @Test
    fun facebookAndTwitterLinksGoThroughTheirSettings() {
        // Pages are keyed only by path, so links with different hosts (www and m) are answered
        // from the same map on port 8083.
        val pages = mutableMapOf<String, ByteArray>()
        LocalHttp(pages, 8083).use {
            // A page marked is_live_streaming gives the str_video_live_dash toast and no download
            // entry.
            pages["/watch/live"] = """<script>{"is_live_streaming":true,"sd_src":"x.mp4"}</script>""".toByteArray()
            paste("https://www.facebook.com/watch/live")
            LocalHttp.idleUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.str_video_live_dash) }

            // The HD address is written with JSON-escaped slashes and the SD source is null. As a
            // result the dialog shows the HD button, hides the SD one, and the entry records
            // "URL_FB" as its origin.
            pages["/bob/videos/7"] = ("""<script>{"hd_src":"${media.url("/m/tv.mp4").replace("/", "\\/")}","sd_src":null,""" +
                """"description":"a day out"}</script>""").toByteArray()
            paste("https://m.facebook.com/bob/videos/7")
            LocalHttp.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvFbDownloadHd)?.isShown == true }
            assertFalse(ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvFbDownloadSd).isShown)
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvFbDownloadHd).performClick()
            LocalHttp.idleUntil { DownloadManager.entities.singleOrNull()?.downloadType == 1 }
            assertArrayEquals(video, File(LazyHolder.downloadFolder(), "tv.mp4").readBytes())
            assertEquals("URL_FB", DownloadManager.entities[0].downloadFrom)
        }
        val answers = mutableMapOf<String, ByteArray>()
        LocalHttp(answers, 8084).use {
            // Every request on port 8084 gets the answer at "/". An "Error" field ends in the
            // str_loading_fail toast with no new entry.
            answers["/"] = """{"Error":"private video"}""".toByteArray()
            paste("https://twitter.com/bob/status/1")
            LocalHttp.idleUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.str_loading_fail) }
            answers["/"] = """{"VideoUrl":"${media.url("/m/clip.mp4")}","Image":"","SourceName":"bob"}""".toByteArray()
            paste("https://twitter.com/bob/status/2")
            // Index 1, because the facebook entry from earlier in this test is still at index 0;
            // DownloadManager is only cleared between tests.
            LocalHttp.idleUntil { DownloadManager.entities.getOrNull(1)?.downloadType == 1 }
            assertEquals("clip.mp4", DownloadManager.entities[1].file.name)
        }
    }

    @Test
    fun aFacebookPagesEscapedAddressAndTitleAreDecoded() {
        val page = """<script>{"hd_src":"${media.url("/m/tv.mp4")}?a=1\u0026b=2","description":"caf\u00e9 day"}</script>"""
        LocalHttp(mapOf("/bob/videos/8" to page.toByteArray()), 8083).use {
            paste("https://m.facebook.com/bob/videos/8")
            LocalHttp.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvFbDownloadHd)?.isShown == true }
            assertEquals("café day", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvFbDownloadTitle).text.toString())
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvFbDownloadHd).performClick()
            LocalHttp.idleUntil { DownloadManager.entities.singleOrNull()?.downloadType == 1 }
            // The decoded & keeps the query intact: ?a=1&b=2 stays on the recorded download URL.
            assertEquals(media.url("/m/tv.mp4") + "?a=1&b=2", DownloadManager.entities[0].downloadUrl)
        }
    }
}
