/*
 * Hosts MainContainerFragment in a bare activity and identifies its shown page by the tag of the
 * one child fragment that is not hidden. At start, the page follows the stored "is_choose_story",
 * "story_type" and "current_user_cookie" values. Afterwards it follows the choice dialogs and the
 * tag-10030 event carrying a "storyType" extra. The Facebook test calls the WebView's FBDownloader
 * bridge directly and collects what the download flow posts through a subscriber on the default
 * EventBus.
 */
package com.obsavel.videodownload.mvvm.ui.fragment

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.ijkplayer_ui.event.VideoPhotoDownloadEvent
import com.obsavel.maincomponent.event.MyEvent
import com.obsavel.videodownload.app.ForInsApplication
import com.obsavel.videodownload.mvvm.ui.activity.FacebookStoryImageActivity
import com.obsavel.videodownload.mvvm.ui.activity.WebViewActivity
import com.obsavel.videodownload.mvvm.viewmodel.FacebookViewModel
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import prefs.PrefUtils
import support.JsBridge
import tools.Screens
import types.DownloadType

/** The story tab's container: the stored source choice and login state pick its page; the Facebook page's video bridge. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ForInsApplication::class)
class StoryContainerTest {
    @Before
    fun forget() = Screens.forgetProcessSingletons()

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Every host built by container() is kept here, so that close can take each one down to
     * destroy.
     */
    private val hosts = mutableListOf<ActivityController<FragmentActivity>>()

    /** The containers' registrations on the event bus end with their activities. */
    @After
    fun close() = hosts.forEach { it.pause().stop().destroy() }

    /**
     * Idles the main looper after the commit, so the page chosen at start is shown before page()
     * is read.
     */
    private fun container(): MainContainerFragment {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { hosts.add(it) }
        val container = MainContainerFragment()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, container).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return container
    }

    /** The tag of the one visible page. */
    private fun MainContainerFragment.page() = childFragmentManager.fragments.single { !it.isHidden }.tag

    /**
     * Collects VideoPhotoDownloadEvents while registered. The tests unregister it before reading
     * got.
     */
    class Downloads {
        val got = mutableListOf<VideoPhotoDownloadEvent>()
        @Subscribe
        fun onEvent(event: VideoPhotoDownloadEvent) { got.add(event) }
    }

    @Test
    fun withoutAChoiceTheLoginPageAsksForTheSourceThenShowsIt() {
        // With no stored choice, the container starts on the login page.
        val container = container()
        assertEquals("LoginFragment", container.page())
        val login = container.childFragmentManager.findFragmentByTag("LoginFragment")!!.requireView()

        // The login button asks for the source, and cancelling leaves the login page in place.
        login.findViewById<View>(R.id.cl_login_btn).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvGuideChooseStoryCancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("LoginFragment", container.page())

        // The tip leads through a yes dialog to the source choice. Picking Facebook and confirming
        // switches to the Facebook page.
        login.findViewById<View>(R.id.iv_login_tip).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvYes).performClick()
        val choice = ShadowDialog.getLatestDialog()
        choice.findViewById<View>(R.id.rlGuideChooseStoryFb).performClick()
        choice.findViewById<View>(R.id.tvGuideChooseStoryOk).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("FacebookFragment", container.page())

        // Posts the tag-10030 event asking for source 1. Without a stored cookie the container
        // shows the Instagram login; with one it shows the home page.
        fun instagram() {
            EventBus.getDefault().post(MyEvent(10030, Bundle().apply { putInt("storyType", 1) }))
            shadowOf(Looper.getMainLooper()).idle()
        }
        instagram()
        assertEquals("InsLoginFragment", container.page())
        PrefUtils.putString(app, "current_user_cookie", "sessionid=s; ds_user_id=42")
        instagram()
        assertEquals("HomeFragment", container.page())

        // The login view is still held although its page is hidden, and its privacy link starts
        // WebViewActivity.
        login.findViewById<View>(R.id.tv_privacy).performClick()
        assertEquals(WebViewActivity::class.java.name, shadowOf(container.requireActivity()).nextStartedActivity.component!!.className)
    }

    @Test
    fun theStoredChoiceAndLoginPickThePageAtStart() {
        // Each container() call builds a new host that reads the preferences at start. apply
        // changes the in-memory values at once, so the next call sees them.
        val prefs = app.getSharedPreferences("video_download_info", 0)
        prefs.edit().putBoolean("is_choose_story", true).apply()
        // A stored choice with no cookie gives the Instagram login and a cookie gives home.
        // story_type 2 gives Facebook even with the cookie still stored.
        assertEquals("InsLoginFragment", container().page())
        prefs.edit().putString("current_user_cookie", "sessionid=s; ds_user_id=42").apply()
        assertEquals("HomeFragment", container().page())
        prefs.edit().putInt("story_type", 2).apply()
        assertEquals("FacebookFragment", container().page())
    }

    @Test
    fun facebookPageHandsAPlayingVideoToTheDownloadFlow() {
        // The choice is made with story_type 2, so the container starts on the Facebook page.
        app.getSharedPreferences("video_download_info", 0).edit().putBoolean("is_choose_story", true).putInt("story_type", 2).apply()
        val facebook = container().childFragmentManager.findFragmentByTag("FacebookFragment") as FacebookFragment
        val web = facebook.requireView().findViewById<WebView>(R.id.webViewFacebookFragment)
        assertEquals(app.getString(R.string.fb_home_url), shadowOf(web).lastLoadedUrl)
        // Finishing a page load injects script that calls FBDownloader.processVideo.
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("FBDownloader.processVideo("))

        val bridge = shadowOf(web).getJavascriptInterface("FBDownloader") as JsBridge
        val videos = ViewModelProvider(facebook)[FacebookViewModel::class.java].videos
        // A blob URL only updates the view model's video; no dialog is shown.
        bridge.processVideo("blob:http://localhost/1", "")
        assertEquals("blob:http://localhost/1", videos.value!!.src)
        assertNull(ShadowDialog.getLatestDialog())

        val downloads = Downloads().also { EventBus.getDefault().register(it) }
        // Each http video shows a dialog, and a second one replaces the first, which is then no
        // longer showing.
        bridge.processVideo("http://localhost:8082/a.mp4", "")
        val first = ShadowDialog.getLatestDialog()
        bridge.processVideo("http://localhost:8082/b.mp4", "http://localhost:8082/b.jpg")
        assertFalse(first.isShowing)
        // Confirming posts one event carrying a single video, b.mp4, with the URL_FB ordinal as
        // its source.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvYes).performClick()
        EventBus.getDefault().unregister(downloads)
        val bundle = downloads.got.single().bundle
        val video = bundle.getParcelableArrayList<VideoFileData>("event_video_photo_download")!!.single()
        assertEquals("http://localhost:8082/b.mp4", video.path)
        assertEquals(DownloadType.URL_FB.ordinal, bundle.getInt("video_Photo_Data_From"))

        // The choose-story area on the Facebook page opens FacebookStoryImageActivity.
        facebook.requireView().findViewById<View>(R.id.llHomeChooseStory).performClick()
        assertEquals(FacebookStoryImageActivity::class.java.name, shadowOf(facebook.requireActivity()).nextStartedActivity.component!!.className)
    }
}
