/*
 * Checks the downloader's main screen under Robolectric: its pages, event-bus replies, back
 * handling, login routing, version mark, drawer links, sort and view menus, and reward counting.
 * Before each test the Screens state is reset, a fresh OkDownload instance is installed and the
 * disclaimer is marked as shown. After each test the class unregisters from the bus, resets the
 * state again and clears the remote config values. start builds the main screen directly, without
 * the splash, and drains the main looper. The test class subscribes to PayerEvent and keeps the
 * replies tagged 10002.
 */
package com.obsavel.videodownload.mvvm.ui.activity

import android.os.Bundle
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.liulishuo.okdownload.OkDownload
import com.obsavel.ijkplayer_ui.event.PayerEvent
import com.obsavel.videodownload.app.ForInsApplication
import com.obsavel.videodownload.mvvm.ui.adapter.MainPagerAdapter
import bus.EventPoster
import com.obsavel.videodownload.mvvm.ui.fragment.BrowserFragment
import com.obsavel.videodownload.mvvm.ui.fragment.HomeFragment
import com.obsavel.videodownload.mvvm.ui.fragment.LoginFragment
import com.obsavel.videodownload.mvvm.ui.fragment.MainContainerFragment
import com.obsavel.videodownload.mvvm.ui.fragment.PlayFragment
import com.obsavel.videodownload.mvvm.ui.fragment.PlayerFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import lazyinit.LazyHolder
import prefs.PrefUtils
import tools.LocalHttp
import java.io.File
import com.obsavel.videodownload.mvvm.ui.fragment.UrlDownloadFragment
import common.CommonUtils
import message.AppEvent
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import tools.Screens

@RunWith(RobolectricTestRunner::class)
@Config(application = ForInsApplication::class, qualifiers = "w360dp-h640dp-xhdpi")
class MainActivityTest {
    /**
     * Filled by onReply, and only while a test has registered this object with the default bus.
     */
    private val replies = ArrayList<PayerEvent>()

    /**
     * EventBus calls this for every PayerEvent while the object is registered; tag 10002 marks the
     * replies the favourite test reads after posting 10001 and 10003 events.
     */
    @Subscribe
    fun onReply(event: PayerEvent) {
        if (event.tag == 10002) replies.add(event)
    }

    @Before
    fun forget() {
        Screens.forgetProcessSingletons()
        // Sets a freshly built OkDownload as the singleton before any screen starts.
        OkDownload.setSingletonInstance(OkDownload.Builder(RuntimeEnvironment.getApplication()).build())
        // The disclaimer was accepted before, so no dialog stands in front of the screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("video_download_info", 0).edit().putBoolean("disclaimer_is_show", true).apply()
    }

    @After
    fun stop() {
        EventBus.getDefault().unregister(this)
        Screens.forgetProcessSingletons()
        // Removes values such as update_version_code, which theVersionEntryMarksANewerVersion puts
        // in, so later tests see none.
        FirebaseRemoteConfig.getInstance().values.clear()
    }

    private fun start(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    @Test
    fun theSplashOpensTheMainScreenWithItsFourPagesOnTheLinkPage() {
        // With 'en' stored as the language, the launch starts MainActivity rather than the picker,
        // as LanguageActivityTest expects for a launch after a pick.
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "language", "en")
        val splash = Screens.startLauncher("com.obsavel.")
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val pager = main.findViewById<ViewPager>(R.id.viewPagerMainActivity)
        // Asks the adapter for each page's fragment, in pager order, and keeps its class.
        val pages = (0 until pager.adapter!!.count).map { (pager.adapter as MainPagerAdapter).getItem(it).javaClass }
        assertEquals(listOf(PlayFragment::class.java, UrlDownloadFragment::class.java, BrowserFragment::class.java, MainContainerFragment::class.java), pages)
        // Index 1 is the second page, UrlDownloadFragment.
        assertEquals(1, pager.currentItem)
        assertTrue(main.supportFragmentManager.fragments.all { it.isAdded })
    }

    @Test
    fun aFavouriteQueryIsAnsweredFromTheFavouritesTable() {
        start()
        // Registers only after start, so only replies to the posts below are collected.
        EventBus.getDefault().register(this)
        val query = Bundle().apply { putString("videoPath", "/sdcard/DCIM/a.mp4") }
        // The reply must already be in the list when post returns, without idling the looper.
        EventBus.getDefault().post(PayerEvent(10001, query))
        assertFalse(replies.last().bundle.getBoolean("isVideoCollect"))

        // Bundle(query) copies the query before setCollect is added, so query itself stays
        // unchanged for the next post.
        EventBus.getDefault().post(PayerEvent(10003, Bundle(query).apply { putBoolean("setCollect", true) }))
        assertTrue(replies.last().bundle.getBoolean("isVideoCollect"))
        EventBus.getDefault().post(PayerEvent(10001, query))
        assertTrue(replies.last().bundle.getBoolean("isVideoCollect"))
        assertEquals("/sdcard/DCIM/a.mp4", replies.last().bundle.getString("videoPath"))

        EventBus.getDefault().post(PayerEvent(10003, Bundle(query).apply { putBoolean("setCollect", false) }))
        // Clearing the mark must delete the row from favorite_info, which is checked in the
        // database directly.
        assertFalse(CommonUtils.exists("select id from favorite_info where file_path = ?", arrayOf("/sdcard/DCIM/a.mp4")))
    }

    @Test
    fun backClosesTheDrawerThenStepsBackInTheBrowserThenAsksBeforeExiting() {
        val main = start()
        val browser = main.supportFragmentManager.fragments.filterIsInstance<BrowserFragment>().single()
        // Two history entries let the web view go back once.
        shadowOf(browser.webView).pushEntryToHistory("http://localhost/first")
        shadowOf(browser.webView).pushEntryToHistory("http://localhost/next")
        // Each later identity check compares against this dialog to show that no new dialog
        // opened.
        val before = ShadowDialog.getLatestDialog()
        main.onBackPressed()
        // With the drawer closed and browser history present, the first back calls goBack once and
        // opens no dialog.
        assertEquals(1, shadowOf(browser.webView).goBackInvocations)
        assertTrue(ShadowDialog.getLatestDialog() === before)

        val drawer = main.findViewById<DrawerLayout>(R.id.drawerLayoutMainActivity)
        // false opens the drawer without animation, so it counts as open at once.
        drawer.openDrawer(GravityCompat.START, false)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        main.onBackPressed()
        // The drawer's closing slide takes frames; the back key was spent on it, not on the exit dialog.
        assertTrue(ShadowDialog.getLatestDialog() === before)
        // Closed without animation so that the next back reaches the exit step.
        drawer.closeDrawer(GravityCompat.START, false)

        main.onBackPressed()
        val exit = ShadowDialog.getLatestDialog()
        assertTrue(exit.isShowing)
        assertFalse(main.isFinishing)
        // The exit dialog's tvExit control finishes the activity; before the click, it is still
        // running.
        exit.findViewById<View>(R.id.tvExit).performClick()
        assertTrue(main.isFinishing)
    }

    @Test
    fun aLoginEventShowsTheStoryPageThatTheSessionPicks() {
        val main = start()
        val story = main.supportFragmentManager.fragments.filterIsInstance<MainContainerFragment>().single()
        // Classes of the story container's child fragments that are not hidden.
        fun shown() = story.childFragmentManager.fragments.filter { !it.isHidden }.map { it.javaClass }
        // With no session cookie, event 10021 shows LoginFragment; once current_user_cookie holds
        // a ds_user_id value, the same event shows HomeFragment.
        EventPoster.postMyEvent(10021, null, EventBus.getDefault())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(LoginFragment::class.java), shown())
        main.getSharedPreferences("video_download_info", 0).edit().putString("current_user_cookie", "ds_user_id=1").apply()
        EventPoster.postMyEvent(10021, null, EventBus.getDefault())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(HomeFragment::class.java), shown())
    }

    @Test
    fun theVersionEntryMarksANewerVersion() {
        val main = start()
        val red = main.findViewById<View>(R.id.viewSettingVersionRed)
        // With no update_version_code in remote config, a click on the version entry leaves the
        // red mark hidden.
        main.findViewById<View>(R.id.clVersion).performClick()
        assertEquals(View.GONE, red.visibility)

        // With the remote value "63", the next click shows the mark and opens a dialog.
        FirebaseRemoteConfig.getInstance().values["update_version_code"] = "63"
        main.findViewById<View>(R.id.clVersion).performClick()
        assertEquals(View.VISIBLE, red.visibility)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun drawerEntriesOpenTheirScreens() {
        val main = start()
        // Each click's started intent is taken right away, so the three results line up with the
        // three entries in order.
        val opened = listOf(R.id.tvNavigationInstruction, R.id.llNavigationMoreApps, R.id.tvNavigationPrivacy).map {
            main.findViewById<View>(it).performClick()
            shadowOf(main).nextStartedActivity
        }
        assertEquals(
            listOf(InstructionsDetailActivity::class.java.name, MoreAppsActivity::class.java.name, WebViewActivity::class.java.name),
            opened.map { it.component!!.className })
        // The instructions screen is opened with type 1, and the privacy page's url must contain
        // 'privacy'.
        assertEquals(1, opened[0].getIntExtra("type", 0))
        assertTrue(opened[2].getStringExtra("url")!!.contains("privacy"))
    }

    @Test
    fun aChosenSortReachesTheLibrary() {
        val main = start()
        shadowOf(main).clickMenuItem(R.id.action_main_sort_list)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.rlSortByName).performClick()
        dialog.findViewById<View>(R.id.tvSortOk).performClick()
        // Sorting by name is stored as sort_type 1 in the video_download_info preferences.
        assertEquals(1, main.getSharedPreferences("video_download_info", 0).getInt("sort_type", 0))
    }

    @Test
    fun theViewToggleTurnsTheLibraryBetweenListAndGrid() {
        File(LazyHolder.downloadFolder(), "a.mp4").writeBytes(ByteArray(4))
        val main = start()
        val library = main.supportFragmentManager.fragments.filterIsInstance<PlayFragment>().single().fragmentList[0] as PlayerFragment
        // Waits until the library lists the file written above before reading its layout manager.
        LocalHttp.idleUntil { library.dataList.isNotEmpty() }
        val list = library.requireView().findViewById<RecyclerView>(R.id.rvRecyclerView)
        // The library starts as a grid, and each press of the view item switches it away from the
        // grid and back.
        assertTrue(list.layoutManager is GridLayoutManager)
        shadowOf(main).clickMenuItem(R.id.action_main_sort_view)
        assertFalse(list.layoutManager is GridLayoutManager)
        shadowOf(main).clickMenuItem(R.id.action_main_sort_view)
        assertTrue(list.layoutManager is GridLayoutManager)
    }

    @Test
    fun eachRewardAddsTwoFreeDownloads() {
        val main = start()
        // After events 1003 and 1005, reward_times must hold 4 and
        // active_reward_ad_already_show_count must hold 1.
        EventBus.getDefault().post(AppEvent(1003))
        EventBus.getDefault().post(AppEvent(1005))
        val prefs = main.getSharedPreferences("video_download_info", 0)
        assertEquals(4, prefs.getInt("reward_times", 0))
        assertEquals(1, prefs.getInt("active_reward_ad_already_show_count", 0))
    }
}
