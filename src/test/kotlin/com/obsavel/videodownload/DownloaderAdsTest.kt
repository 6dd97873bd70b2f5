/*
 * Drives the downloader from its launcher to the main screen with Robolectric and checks where
 * full-screen ads and inline ad rows appear. startMain lets Screens start the launcher, builds the
 * MainActivity from the intent the splash started, and drains the main looper. showAndClose takes
 * the next started activity, expects it to be the ads library's AdActivity, builds it, clicks its
 * one view labelled Close and expects it to finish. setUp and forget both reset the event bus and
 * the Screens state, and setUp also marks the disclaimer as shown.
 */
package com.obsavel.videodownload

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.view.View
import com.google.android.gms.ads.AdActivity
import com.obsavel.videodownload.app.ForInsApplication
import com.obsavel.videodownload.mvvm.ui.activity.MainActivity
import com.obsavel.videodownload.mvvm.ui.activity.SplashOpenAdActivity
import com.sysalor.ad.AdManager
import com.google.android.material.tabs.TabLayout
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import tools.LocalHttp
import java.time.Duration
import downloader.DownloadManager
import com.obsavel.videodownload.mvvm.ui.activity.DownloadInfoActivity
import com.obsavel.videodownload.mvvm.ui.fragment.UrlDownloadFragment
import tools.Screens
import org.greenrobot.eventbus.EventBus
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obsavel.ijkplayer_ui.PhotoFragment
import com.obsavel.ijkplayer_ui.VideoPhotoActivity
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.videodownload.mvvm.ui.fragment.PlayFragment
import com.obsavel.videodownload.mvvm.ui.fragment.PlayerFragment
import lazyinit.LazyHolder
import types.DownloadType
import java.io.File

/** The downloader's ads from its start: placements shipped, the cache preloaded, full-screen ads shown and closed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ForInsApplication::class, qualifiers = "w360dp-h640dp-xhdpi")
class DownloaderAdsTest {
    /**
     * A getter, not a stored value, so each access reads the application Robolectric created for
     * the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as ForInsApplication

    @Before
    fun setUp() {
        Screens.freshDownloads()
        freshBus()
        // Marks the disclaimer as already shown in the 'video_download_info' preferences, as
        // MainActivityTest also does, so no disclaimer dialog opens over the main screen.
        app.getSharedPreferences("video_download_info", 0).edit().putBoolean("disclaimer_is_show", true).apply()
    }

    @After
    fun forget() {
        Screens.forgetProcessSingletons()
        freshBus()
    }

    /** A fresh event bus: the main screens that other tests leave would hear a posted download too. */
    private fun freshBus() = EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)

    /**
     * Runs every task queued on the paused main looper, so work the screens posted is done before
     * the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun startMain(): ActivityController<MainActivity> {
        // The argument is a package prefix handed to Screens; the returned splash is then asked
        // which activity it started next.
        val splash = Screens.startLauncher("com.obsavel.")
        // setup() takes the main screen through create, start, post-create, resume and visible
        // before the looper is drained.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup()
        idle()
        return main
    }

    /** Opens the ad screen that [from] started, as the platform would, and clicks its Close control. */
    private fun showAndClose(from: Activity): AdActivity {
        // nextStartedActivity removes the intent it returns, so a later call on the same activity
        // sees the screen started after the ad.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(AdActivity::class.java.name, intent.component!!.className)
        val ad = Robolectric.buildActivity(AdActivity::class.java, intent).setup().get()
        // single() fails when no view, or more than one view, carries the text Close, so the ad
        // screen must show exactly one.
        val close = ArrayList<View>().also { ad.window.decorView.findViewsWithText(it, "Close", View.FIND_VIEWS_WITH_TEXT) }.single()
        close.performClick()
        idle()
        assertTrue(ad.isFinishing)
        return ad
    }

    @Test
    fun theOpenAdShowsOnAReturnToTheAppAndItsScreenClosesWithIt() {
        val main = startMain()
        // The start must already have left the open-screen ad in the cache, before the app is sent
        // to the background and back.
        assertTrue(AdManager.instance.hasCache("open_screen_ad"))
        // OpenAdTest shows that a cached importance, unlike a foreground one, is what lets a
        // return to the app offer the ad.
        val process = ActivityManager.RunningAppProcessInfo(app.applicationInfo.processName, android.os.Process.myPid(), null)
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setProcesses(listOf(process))
        // Stopping and then restarting the main screen stands for the return to the app; the
        // open-ad screen must be the next activity the main screen started.
        main.pause().stop()
        main.restart().start()
        val open = shadowOf(main.get()).nextStartedActivity
        assertEquals(SplashOpenAdActivity::class.java.name, open.component!!.className)
        // The open-ad screen in turn starts the AdActivity that showAndClose checks and closes,
        // and the screen must finish along with the ad.
        val screen = Robolectric.buildActivity(SplashOpenAdActivity::class.java, open).setup().get()
        idle()
        showAndClose(screen)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theTenthTabSwitchShowsTheTabInterstitialAndBackShowsTheExitOne() {
        val main = startMain().get()
        val tabs = main.findViewById<TabLayout>(R.id.tabLayoutMainActivity)
        // Switching between the library and link tabs: within ten switches the tab interstitial shows.
        for (switch in 1..10) {
            // The loop stops as soon as any activity has been started, so it ends on the
            // interstitial whether that comes at the tenth switch or earlier.
            if (shadowOf(main).peekNextStartedActivity() != null) break
            // switch % 2 alternates the tab index: switch 1 picks index 1, switch 2 picks index 0,
            // switch 3 picks index 1 again, and so on.
            tabs.getTabAt(switch % 2)!!.customView!!.performClick()
            idle()
        }
        showAndClose(main)

        // After back, a dialog must be showing and an AdActivity must also have been started from
        // the main screen.
        main.onBackPressed()
        idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        showAndClose(main)
    }

    @Test
    fun aStartedDownloadOpensTheDownloadsScreenUnderTheDownloadInterstitial() {
        // 40,000 bytes that cycle through 0 to 12, served at /m/pic.jpg; the API reply below
        // points its display_url there, so the download fetches these bytes.
        val media = LocalHttp(mapOf("/m/pic.jpg" to ByteArray(40_000) { (it % 13).toByte() }))
        // The canned reply describes one non-video post with owner id 1, whose image is the media
        // file above.
        val api = LocalHttp(mapOf("/graphql/query/" to """{"data":{"shortcode_media":{"is_video":false,
            "display_url":"${media.url("/m/pic.jpg")}","owner":{"id":"1","username":"bob","profile_pic_url":""}}},"status":"ok"}""".toByteArray()), 8086)
        try {
            val main = startMain().get()
            val link = main.supportFragmentManager.fragments.filterIsInstance<UrlDownloadFragment>().single()
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
            link.binding!!.etUrlDownload.setText("https://www.instagram.com/p/Cx1yZ/")
            link.binding!!.btnSure.performClick()
            // singleOrNull keeps the wait going while there are no entries or several, so it ends
            // only when exactly one entry exists and its downloadType is 1.
            LocalHttp.idleUntil { DownloadManager.entities.singleOrNull()?.downloadType == 1 }
            // Started activities are taken in order: the AdActivity first, then
            // DownloadInfoActivity, which must come only after the ad.
            showAndClose(main)
            assertEquals(DownloadInfoActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        } finally {
            media.close()
            api.close()
        }
    }

    @Test
    fun theLinkTabsAdRowAndALibraryAdRowShowThePlainAd() {
        // A four-byte a.mp4 in the download folder gives the library a file to list, so its list
        // has rows for an ad row to sit among.
        File(LazyHolder.downloadFolder(), "a.mp4").writeBytes(ByteArray(4))
        val main = startMain().get()
        val link = main.supportFragmentManager.fragments.filterIsInstance<UrlDownloadFragment>().single().binding!!.rvDownload
        // The library is the first page held by PlayFragment, cast to PlayerFragment to reach its
        // list.
        val library = (main.supportFragmentManager.fragments.filterIsInstance<PlayFragment>().single().fragmentList[0] as PlayerFragment)
            .requireView().findViewById<RecyclerView>(R.id.rvRecyclerView)
        // Lays the list out at 720 by 1280 pixels so its rows exist as child views, then returns
        // the first child that holds an ad title view, or null.
        fun ad(list: RecyclerView): View? {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 720, 1280)
            return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<View>(R.id.tv_ad_title) != null }
        }
        // The sort menu loads the library's ad ("play_ad"); sorted anew once it is in, the library lists it in a row.
        shadowOf(main).clickMenuItem(R.id.action_main_sort_list)
        // The sort menu is opened first, and the row is only expected after 'play_ad' is cached
        // and the list is sorted again.
        LocalHttp.idleUntil { AdManager.instance.hasCache("play_ad") }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.rlSortByName).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvSortOk).performClick()
        // ad() measures the list again on every poll, so rows bound since the previous poll are
        // found; both lists must show an ad row.
        LocalHttp.idleUntil { ad(link) != null && ad(library) != null }
        for (row in listOf(ad(link)!!, ad(library)!!)) {
            // Both ad rows carry the same unit string as their title and the label Install on
            // their button.
            assertEquals("ca-app-pub-3940256099942544/2247696110", row.findViewById<TextView>(R.id.tv_ad_title).text.toString())
            assertEquals("Install", row.findViewById<TextView>(R.id.btn_install).text.toString())
        }
    }

    @Test
    fun aPostDownloadedFromAProfilesPlayerShowsTheDownloadInterstitialThenTheDownloadsScreen() {
        val media = LocalHttp(mapOf("/m/pic.jpg" to ByteArray(40_000) { (it % 13).toByte() }))
        try {
            val main = startMain().get()
            // The post's path is the address of the served image, and its name and type describe a
            // JPEG.
            val post = VideoFileData().apply { path = media.url("/m/pic.jpg"); name = "pic.jpg"; type = "image/jpeg" }
            // Starts the player from the main screen with this single post, then builds the player
            // from the intent it started.
            VideoPhotoActivity.startVideoPhoto(main, arrayListOf(post), DownloadType.FEED)
            val player = Robolectric.buildActivity(VideoPhotoActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            idle()
            (player.fragments[0] as PhotoFragment).binding!!.ivPhotoDownload.performClick()
            // Tapping the first fragment's download control leads to the same sequence as the link
            // download: one entry of downloadType 1, then the interstitial, then the downloads
            // screen, all started from the player.
            LocalHttp.idleUntil { DownloadManager.entities.singleOrNull()?.downloadType == 1 }
            showAndClose(player)
            assertEquals(DownloadInfoActivity::class.java.name, shadowOf(player).nextStartedActivity.component!!.className)
        } finally {
            media.close()
        }
    }
}
