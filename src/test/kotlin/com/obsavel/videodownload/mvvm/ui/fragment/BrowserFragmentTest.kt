/*
 * Hosts BrowserFragment in a plain AppCompatActivity and feeds it links by writing to the
 * clipboard. Three LocalHttp servers run per test: one serves the media files, and two on ports
 * 8086 and 8083 share the mutable site map. Because of that shared map, a test can add or replace
 * a response such as /graphql/query/ mid-test. Tests wait for the parse dialogs, click their
 * choices, and check DownloadManager entities and the bytes in the download folder. Failure paths
 * check the toast, the fail and retry dialogs, and the web view's loaded URL.
 */
package com.obsavel.videodownload.mvvm.ui.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.obsavel.maincomponent.event.MyEvent
import com.obsavel.videodownload.app.ForInsApplication
import com.obsavel.videodownload.mvvm.ui.activity.DownloadInfoActivity
import downloader.DownloadManager
import lazyinit.LazyHolder
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import org.greenrobot.eventbus.EventBus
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
import tools.LocalHttp
import tools.Screens
import java.io.File
import java.time.Duration

/** The browser page in an activity: links reach it through the clipboard; the sites (`ins_site_url`, `fb_site_url`) and the media are local servers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ForInsApplication::class, qualifiers = "w360dp-h640dp-xhdpi")
class BrowserFragmentTest {
    /**
     * Video and photo bytes use different moduli, so the two files' contents differ and a mixed-up
     * download is caught.
     */
    private val video = ByteArray(150_000) { (it % 251).toByte() }
    private val photo = ByteArray(40_000) { (it % 13).toByte() }
    private val media = LocalHttp(mapOf("/m/clip.mp4" to video, "/m/pic.jpg" to photo))
    private val site = mutableMapOf<String, ByteArray>()
    /**
     * Both site servers read the same map object, so an entry added later is served on either
     * port.
     */
    private val ins = LocalHttp(site, 8086)
    private val fb = LocalHttp(site, 8083)
    private lateinit var activity: AppCompatActivity
    private lateinit var fragment: BrowserFragment

    @Before
    fun start() {
        Screens.freshDownloads()
        // retryCount is set on the class, not on an instance, so it is zeroed before each test;
        // the retry test counts its three failures from here.
        UrlDownloadFragment.retryCount = 0
    }

    @After
    fun stop() {
        media.close()
        ins.close()
        fb.close()
        Screens.forgetProcessSingletons()
    }

    private fun open(args: Bundle? = null) {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        fragment = BrowserFragment().apply { arguments = args }
        // commitNow attaches the fragment synchronously, and the idle that follows runs whatever
        // it posted.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun copy(text: String) {
        // The clock moves two seconds forward before every clip, so successive copies, even of the
        // same link, are spaced apart in time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("", text))
    }

    private fun page() = shadowOf(fragment.binding!!.webViewBrowserFragment)

    /**
     * Title of the latest dialog only while it is still showing, and null otherwise, so a
     * dismissed dialog never matches.
     */
    private fun dialogText() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(R.id.tvTitle)?.text?.toString()

    @Test
    fun aCopiedVideoPostLinkIsDownloadedAsChosen() {
        open()
        // Without a browserUrl argument, the page opens ins_site_url followed by explore/.
        assertEquals(activity.getString(R.string.ins_site_url) + "explore/", page().lastLoadedUrl)
        site["/graphql/query/"] = """{"data":{"shortcode_media":{"is_video":true,"video_url":"${media.url("/m/clip.mp4")}",
            "display_url":"${media.url("/m/pic.jpg")}","owner":{"id":"1","username":"bob","profile_pic_url":""}}},"status":"ok"}""".toByteArray()
        copy("https://www.instagram.com/reel/Vd7/")
        // Two waits: first until the choose dialog exists, then until its size text, filled in
        // later, is non-empty.
        LocalHttp.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.llChooseCoverDownload) != null }
        val dialog = ShadowDialog.getLatestDialog()
        LocalHttp.idleUntil { dialog.findViewById<TextView>(R.id.tvChooseVideoSize).text.isNotEmpty() }
        dialog.findViewById<View>(R.id.llChooseCoverDownload).performClick()
        LocalHttp.idleUntil { DownloadManager.entities.singleOrNull()?.downloadType == 1 }
        assertArrayEquals(video, File(LazyHolder.downloadFolder(), "clip.mp4").readBytes())
        assertEquals("bob", DownloadManager.entities[0].postLabel)
        assertEquals("URL_INS", DownloadManager.entities[0].downloadFrom)
        // After the download has been queued, the fragment starts DownloadInfoActivity.
        assertEquals(DownloadInfoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aCopiedFacebookLinkIsDownloadedInTheChosenQuality() {
        open()
        // The page HTML points hd_src at the video and sd_src at the photo, so receiving the video
        // bytes after choosing HD shows which source was used.
        site["/watch/?v=42"] = """<script>{"hd_src":"${media.url("/m/clip.mp4")}","sd_src":"${media.url("/m/pic.jpg")}"}</script>""".toByteArray()
        copy("https://www.facebook.com/watch/?v=42")
        LocalHttp.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvFbDownloadHd) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvFbDownloadHd).performClick()
        LocalHttp.idleUntil { DownloadManager.entities.singleOrNull()?.downloadType == 1 }
        assertArrayEquals(video, File(LazyHolder.downloadFolder(), "clip.mp4").readBytes())
        assertEquals("URL_FB", DownloadManager.entities[0].downloadFrom)
    }

    @Test
    fun onlyCopiedInstagramOrFacebookLinksAreParsed() {
        open(Bundle().apply { putString("browserUrl", media.url("/start")) })
        assertEquals(media.url("/start"), page().lastLoadedUrl)
        // Plain text leaves currentUrl empty. A link to any other site is only stored as
        // currentUrl, and no dialog ever appears.
        copy("look at this")
        assertEquals("", fragment.currentUrl)
        copy("https://example.com/p/1")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://example.com/p/1", fragment.currentUrl)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun aFailedParseOpensTheLinkOnOkAndEveryThirdOffersRetry() {
        open()
        val link = "https://www.instagram.com/p/Qq9/"
        // No graphql response is served yet, so the parse fails with a toast and the fail dialog.
        // Yes on that dialog loads the link in the web view.
        copy(link)
        LocalHttp.idleUntil { dialogText() == activity.getString(R.string.home_fail_dialog) }
        assertEquals(activity.getString(R.string.str_analyse_no), ShadowToast.getTextOfLatestToast())
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvYes).performClick()
        assertEquals(link, page().lastLoadedUrl)

        copy(link)
        LocalHttp.idleUntil { dialogText() == activity.getString(R.string.home_fail_dialog) }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvYes).performClick()
        // The third failure of the same link shows the retry dialog instead of the fail dialog.
        copy(link)
        LocalHttp.idleUntil { dialogText() == activity.getString(R.string.str_retry_content) }
        // A photo response is served before Yes is pressed, so the retry succeeds and downloads
        // pic.jpg.
        site["/graphql/query/"] = """{"data":{"shortcode_media":{"is_video":false,"display_url":"${media.url("/m/pic.jpg")}"}},"status":"ok"}""".toByteArray()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvYes).performClick()
        LocalHttp.idleUntil { DownloadManager.entities.singleOrNull()?.downloadType == 1 }
        assertArrayEquals(photo, File(LazyHolder.downloadFolder(), "pic.jpg").readBytes())
    }

    @Test
    fun event10037ReloadsThePageASecondLater() {
        open()
        // Posting this event sets waitingForDownload and schedules a reload. At 900 ms none has
        // run; by 1100 ms exactly one has, and the flag is cleared.
        EventBus.getDefault().post(MyEvent(MyEvent.SHIELD_CLIP_BOARD))
        assertTrue(fragment.waitingForDownload)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        assertEquals(0, page().reloadInvocations)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(1, page().reloadInvocations)
        assertFalse(fragment.waitingForDownload)
    }

    @Test
    fun aFacebookLinkCopiedOfflineOffersRetryWithoutTheSpinner() {
        open()
        // With every network removed, copying a Facebook link must not leave the loading dialog
        // showing; the network-retry dialog appears instead.
        shadowOf(activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).clearAllNetworks()
        copy("https://www.facebook.com/watch/?v=42")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(fragment.loadingDialog!!.isShowing)
        assertEquals(activity.getString(R.string.str_network_retry), dialogText())
    }
}
