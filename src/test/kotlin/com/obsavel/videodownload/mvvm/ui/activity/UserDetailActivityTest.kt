/*
 * Exercises the profile screen's three pages (feed, stories and IGTV) against LocalHttp on port
 * 8082, which serves both the JSON and the media bytes under /m/. Each test opens MainActivity and
 * calls openUserDetail for user 5. It then builds UserDetailActivity from the intent MainActivity
 * started, so fragments 0, 1 and 2 are the feed, story and IGTV pages. Tests wait with
 * LocalHttp.idleUntil until the grids fill. They then drive select mode through the header buttons
 * and check DownloadManager.entities and the files in the download folder. Before and After reset
 * downloads, store the disclaimer as shown, and clear process singletons and Remote Config values.
 */
package com.obsavel.videodownload.mvvm.ui.activity

import android.os.Looper
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.obsavel.videodownload.app.ForInsApplication
import com.obsavel.videodownload.mvvm.model.bean.User
import com.obsavel.videodownload.mvvm.ui.fragment.UserFeedFragment
import com.obsavel.videodownload.mvvm.ui.fragment.UserIGTVFragment
import com.obsavel.videodownload.mvvm.ui.fragment.UserStoryFragment
import coroutine.LoadingState
import d8.openUserDetail
import downloader.DownloadManager
import lazyinit.LazyHolder
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import prefs.PrefUtils
import tools.LocalHttp
import tools.Screens
import java.io.File

/** A profile's pages against a local stand-in of the site (`ins_api_url`: localhost:8082), which also serves the media. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ForInsApplication::class, qualifiers = "w360dp-h640dp-xhdpi")
class UserDetailActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Byte i holds i mod 251, so a truncated or reordered copy fails the byte-for-byte comparison.
     */
    private val media = ByteArray(50_000) { (it % 251).toByte() }
    /**
     * Base of every media URL written into the JSON. It names the same port LocalHttp listens on,
     * so downloads reach the same server.
     */
    private val site = "http://127.0.0.1:8082"

    @Before
    fun forget() {
        Screens.freshDownloads()
        // Stores disclaimer_is_show as true before any screen starts, so the disclaimer counts as
        // already seen.
        app.getSharedPreferences("video_download_info", 0).edit().putBoolean("disclaimer_is_show", true).apply()
    }

    @After
    fun stop() {
        Screens.forgetProcessSingletons()
        // Remote Config values are cleared as well, so a value set during one test does not carry
        // into the next.
        FirebaseRemoteConfig.getInstance().values.clear()
    }

    private fun post(id: String, type: Int) = if (type == 1)
        """{"id":"$id","media_type":1,"taken_at":1,"caption":{"text":"$id #cat","user":{"username":"ann"}},"image_versions2":{"candidates":[{"url":"$site/m/$id.jpg"}]}}"""
    else """{"id":"$id","media_type":2,"taken_at":1,"video_versions":[{"url":"$site/m/$id.mp4"}]}"""

    private fun igtv(id: String) = """{"node":{"id":"$id","display_url":"$site/m/$id.jpg","video_url":"$site/m/$id.mp4","is_video":true,"taken_at_timestamp":1}}"""

    /**
     * IGTV page JSON. As with the hashtag page, a null cursor gives end_cursor null and
     * has_next_page false.
     */
    private fun timeline(edges: String, cursor: String?) =
        """{"data":{"user":{"edge_felix_video_timeline":{"edges":[$edges],"page_info":{"end_cursor":${cursor?.let { "\"$it\"" }},"has_next_page":${cursor != null}}}}}}"""

    /** The main screen (which runs the download flow) and the profile of user 5 opened from it as a row opens it. */
    private fun openProfile(): Pair<MainActivity, UserDetailActivity> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the work MainActivity posted during setup before the profile is opened.
        shadowOf(Looper.getMainLooper()).idle()
        openUserDetail(main, User().apply { pk = 5; username = "ann" })
        // The profile is built from the intent MainActivity actually started, so it receives the
        // extras that openUserDetail puts in.
        val profile = Robolectric.buildActivity(UserDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        return main to profile
    }

    /**
     * Each page type keeps its adapter in a different field. For the story page it is
     * storyAdapter, and anything that is neither feed nor story is cast to the IGTV page.
     */
    private fun grid(page: Any) = when (page) {
        is UserFeedFragment -> page.adapter!!
        is UserStoryFragment -> page.storyAdapter!!
        else -> (page as UserIGTVFragment).adapter!!
    } as BaseQuickAdapter<*, *>

    @Test
    fun profilePagesLoadPageOnSelectAndDownload() {
        PrefUtils.putString(app, "current_user_cookie", "sessionid=s; ds_user_id=42")
        // Feed page one ends with next_max_id m2, which the second key answers; IGTV does the same
        // with cursor i2. The highlights and reels_media entries give the story page one highlight
        // and one story.
        val files = mutableMapOf(
            "/api/v1/feed/user/5/" to """{"items":[${post("a", 1)},${post("b", 2)}],"more_available":true,"next_max_id":"m2"}""",
            "/api/v1/feed/user/5/?max_id=m2" to """{"items":[${post("c", 2)}],"more_available":false}""",
            "/api/v1/highlights/5/highlights_tray/" to """{"data":{"user":{"edge_highlight_reels":{"edges":[{"node":{"id":"h1","title":"Trip","cover_media":{"thumbnail_src":"$site/m/h.jpg"},"cover_media_cropped_thumbnail":{"url":""}}}]}}}}""",
            "/api/v1/feed/reels_media/?reel_ids=5" to """{"data":{"reels_media":[{"items":[{"id":"s1","is_video":false,"display_url":"$site/m/s1.jpg","taken_at_timestamp":1,"owner":{"id":"5","username":"ann","profile_pic_url":""}}]}]}}""",
            "/api/v1/igtv/user/5/" to timeline(igtv("v1"), "i2"),
            "/api/v1/igtv/user/5/?max_id=i2" to timeline(igtv("v2"), null)
        ).mapValues { it.value.toByteArray() }.toMutableMap()
        // Only the four files that get picked are served, and each returns the same media bytes.
        for (name in listOf("a.jpg", "c.mp4", "s1.jpg", "v2.mp4")) files["/m/$name"] = media
        LocalHttp(files, 8082).use {
            val (_, profile) = openProfile()
            val feed = profile.fragments[0] as UserFeedFragment
            val story = profile.fragments[1] as UserStoryFragment
            val igtv = profile.fragments[2] as UserIGTVFragment
            // The grids ask for their next page themselves once the first page is shown.
            LocalHttp.idleUntil { feed.feedItems.size == 3 && igtv.feedItems.size == 2 && story.storyData.size == 1 && story.edgeList.size == 1 }
            assertEquals("ann", profile.binding.tvUserDetailFullName.text.toString())
            assertEquals(listOf("a", "b", "c"), feed.feedItems.map { it.id })
            // End on both grids shows that the second page was requested and recognised as the
            // last.
            assertEquals(LoadMoreStatus.End, grid(feed).loadMoreModule.loadMoreStatus)
            assertEquals(LoadMoreStatus.End, grid(igtv).loadMoreModule.loadMoreStatus)

            // Each page: the header's download button starts select mode, taps pick, the bar downloads the picks.
            fun pick(page: Int, vararg rows: Int) {
                // The pager is moved first; after the header's download button is clicked, the
                // choose button must be visible for that page.
                profile.binding.viewPagerUserDetailActivity.currentItem = page
                profile.binding.ibUserDetailDownload.performClick()
                assertEquals(View.VISIBLE, profile.binding.ibUserDetailChoose.visibility)
                val adapter = grid(profile.fragments[page])
                for (row in rows) adapter.getOnItemClickListener()!!.onItemClick(adapter, View(profile), row)
                // The download bar lives inside the page fragment's own view, not in the activity
                // layout.
                profile.fragments[page].requireView().findViewById<View>(R.id.layoutDownload).performClick()
                // Once the bar is pressed, the header shows the download button again, which means
                // select mode has been left.
                assertEquals(View.VISIBLE, profile.binding.ibUserDetailDownload.visibility)
            }
            // Picks feed rows 0 and 2 (a.jpg, c.mp4), story row 0 (s1.jpg) and IGTV row 1
            // (v2.mp4). That is four downloads in the order asserted below.
            pick(0, 0, 2)
            pick(1, 0)
            pick(2, 1)
            // Waits until all four entities report downloadType 1 before any file is read.
            LocalHttp.idleUntil { DownloadManager.entities.size == 4 && DownloadManager.entities.all { it.downloadType == 1 } }
            assertEquals(listOf("a.jpg", "c.mp4", "s1.jpg", "v2.mp4"), DownloadManager.entities.map { it.file.name })
            assertArrayEquals(media, File(LazyHolder.downloadFolder(), "c.mp4").readBytes())
            // The first entity is post a, whose caption "a #cat" yields the label "#cat".
            assertEquals("#cat", DownloadManager.entities[0].postLabel)
        }
    }

    @Test
    fun aTapOnTheFeedsEndKeepsTheSelection() {
        PrefUtils.putString(app, "current_user_cookie", "sessionid=s; ds_user_id=42")
        LocalHttp(mapOf("/api/v1/feed/user/5/" to """{"items":[${post("a", 1)}],"more_available":false}""".toByteArray()), 8082).use {
            val feed = openProfile().second.fragments[0] as UserFeedFragment
            LocalHttp.idleUntil { feed.feedItems.size == 1 }
            // Edit mode is switched on directly rather than through the header button.
            feed.setEditMode(true)
            val adapter = grid(feed)
            adapter.getOnItemClickListener()!!.onItemClick(adapter, feed.requireView(), 0)
            val list = feed.binding!!.layoutRecyclerView.recyclerView
            // Measuring and laying out the list creates its view holders. With a single post,
            // position 1 is the load-more footer.
            list.measure(0, 0)
            list.layout(0, 0, 720, 1280)
            list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(LoadMoreStatus.End, adapter.loadMoreModule.loadMoreStatus)
            // The footer tap must neither restart loading nor drop the post selected at row 0.
            assertTrue(feed.feedItems.single().isSelected && feed.selectedItems!!.size == 1)
        }
    }

    @Test
    fun withoutLoginOrPostsThePagesStayEmptyAndBackLeavesSelectModeFirst() {
        LocalHttp(mapOf("/api/v1/feed/user/5/" to """{"items":[],"more_available":false}""".toByteArray()), 8082).use {
            // A page counts as finished when its state LiveData holds a LoadingState whose
            // isRefresh is false.
            fun ended(page: Any) = when (page) {
                is UserFeedFragment -> page.viewModel
                is UserStoryFragment -> page.viewModel
                else -> (page as UserIGTVFragment).viewModel
            }.stateLiveData.value.let { it is LoadingState && !it.isRefresh }
            val (_, profile) = openProfile()
            // No cookie is stored and only an empty feed is served; the test waits until every
            // page has finished.
            LocalHttp.idleUntil { profile.fragments.all { ended(it) } }
            assertTrue(profile.fragments.all { grid(it).data.isEmpty() })
            assertFalse((profile.fragments[1] as UserStoryFragment).binding!!.srlRefresh.isRefreshing)

            val feed = profile.fragments[0] as UserFeedFragment
            // Select mode is entered and the bar pressed with nothing picked, which must create no
            // entity.
            profile.binding.ibUserDetailDownload.performClick()
            feed.requireView().findViewById<View>(R.id.layoutDownload).performClick()
            assertTrue(DownloadManager.entities.isEmpty())
            profile.binding.ibUserDetailDownload.performClick()
            // The first back press only leaves select mode; the second one finishes the activity.
            profile.onBackPressed()
            assertFalse(feed.isEditMode || profile.isFinishing)
            profile.onBackPressed()
            assertTrue(profile.isFinishing)

            // With a cookie stored, a second profile's feed also ends empty, but userFeed still
            // receives a non-null value.
            PrefUtils.putString(app, "current_user_cookie", "sessionid=s; ds_user_id=42")
            val feed2 = openProfile().second.fragments[0] as UserFeedFragment
            LocalHttp.idleUntil { ended(feed2) }
            assertTrue(feed2.feedItems.isEmpty() && feed2.viewModel.userFeed.value != null)
        }
    }

    @Test
    fun aProfileOpenedWithNoUserClosesOnBack() {
        // Built with no intent extras, so the profile has no user; back must still finish it.
        val profile = Robolectric.buildActivity(UserDetailActivity::class.java).setup().get()
        profile.onBackPressed()
        assertTrue(profile.isFinishing)
    }
}
