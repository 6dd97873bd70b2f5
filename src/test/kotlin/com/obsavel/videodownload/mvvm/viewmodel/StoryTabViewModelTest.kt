/*
 * Drives the story-tab view models (following, story tray, hashtag pages, profile and story links)
 * against LocalHttp on port 8082. Each answer is keyed by its full path including any query. Every
 * test except the first stores a current_user_cookie, and the ds_user_id in that cookie appears in
 * the following path. Each loader posts to its LiveData off the test thread, so each step waits
 * with LocalHttp.idleUntil. A paging step waits for a different object (!==) because the field
 * already holds the first page.
 */
package com.obsavel.videodownload.mvvm.viewmodel

import com.obsavel.videodownload.app.ForInsApplication
import com.obsavel.videodownload.mvvm.model.bean.EdgeHashtagToMedia
import com.obsavel.videodownload.mvvm.model.bean.EdgeX
import com.obsavel.videodownload.mvvm.model.bean.ReelsMediaItem
import com.obsavel.videodownload.mvvm.model.bean.UserDetail
import com.obsavel.videodownload.mvvm.model.bean.UserFeedBean
import com.obsavel.videodownload.mvvm.model.bean.TagDetailHashtag
import com.obsavel.videodownload.mvvm.model.bean.User
import coroutine.LoadingState
import i8.InsApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import prefs.PrefUtils
import tools.LocalHttp
import tools.Screens

/** The story tab's loaders against a local stand-in of the site (the `ins_api_url` setting: localhost:8082). */
@RunWith(RobolectricTestRunner::class)
@Config(application = ForInsApplication::class)
class StoryTabViewModelTest {
    @Before
    fun forget() = Screens.forgetProcessSingletons()

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Keys are full request paths, queries included, so each page of a paged call needs its own
     * entry.
     */
    private fun site(vararg answers: Pair<String, String>) =
        LocalHttp(answers.associate { it.first to it.second.toByteArray() }, 8082)

    private fun user(pk: Long, name: String, story: Long) =
        """{"pk":$pk,"username":"$name","latest_reel_media":$story}"""

    @Test
    fun followingNeedsALogin() {
        val vm = FollowingViewModel()
        vm.loadFollowing(app, 0, false)
        LocalHttp.idleUntil { vm.followingStatus.value != null }
        assertTrue(vm.followingStatus.value is InsApi.NotLoggedInException)
        assertFalse((vm.stateLiveData.value as LoadingState).isRefresh)
    }

    @Test
    fun followingListsTheAccountsNewestStoryFirst() {
        PrefUtils.putString(app, "current_user_cookie", "sessionid=s; ds_user_id=42")
        // latest_reel_media 10 for a and 30 for b; the expected order b, a means the highest value
        // comes first.
        site("/api/v1/friendships/42/following/" to """{"users":[${user(1, "a", 10)},${user(2, "b", 30)}]}""").use {
            val vm = FollowingViewModel()
            vm.loadFollowing(app, 1, false)
            LocalHttp.idleUntil { vm.following.value != null }
            @Suppress("UNCHECKED_CAST")
            assertEquals(listOf("b", "a"), (vm.following.value as List<User>).map { it.username })
        }
    }

    @Test
    fun storyTrayListsTheUsersWithAStory() {
        PrefUtils.putString(app, "current_user_cookie", "sessionid=s; ds_user_id=42")
        // One tray entry for user 7 yields the single pk 7, and the story cache gains an entry
        // keyed by that pk.
        site("/api/v1/feed/reels_tray/" to """{"tray":[{"id":"1","items":[],"user":${user(7, "c", 5)}}]}""").use {
            val vm = HomeStoryViewModel()
            vm.loadStories(app, 0)
            LocalHttp.idleUntil { vm.stories.value != null }
            @Suppress("UNCHECKED_CAST")
            assertEquals(listOf(7L), (vm.stories.value as List<User>).map { it.pk })
            assertTrue(vm.storyCache.containsKey(7L))
        }
    }

    @Test
    fun hashtagPageThenItsNextPosts() {
        PrefUtils.putString(app, "current_user_cookie", "sessionid=s; ds_user_id=42")
        // A non-null cursor is written quoted with has_next_page true. A null cursor is written as
        // JSON null with has_next_page false.
        fun page(ids: String, cursor: String?) =
            """{"status":"ok","data":{"hashtag":{"name":"cats","edge_hashtag_to_media":{"count":3,"edges":[$ids],"page_info":{"end_cursor":${cursor?.let { "\"$it\"" }},"has_next_page":${cursor != null}}}}}}"""
        // The second key appends max_id=c2, the cursor the first page hands back, so it is only
        // reached through loadTagVideos.
        site(
            "/api/v1/tags/web_info/?tag_name=cats" to page("""{"node":{"id":"1"}},{"node":{"id":"2"}}""", "c2"),
            "/api/v1/tags/web_info/?tag_name=cats&max_id=c2" to page("""{"node":{"id":"3"}}""", null)
        ).use {
            val vm = TagDetailViewModel()
            vm.loadTagDetail("cats", false)
            LocalHttp.idleUntil { vm.tagVideos.value != null }
            assertEquals("cats", (vm.tagInfo.value as TagDetailHashtag).name)
            val first = vm.tagVideos.value as EdgeHashtagToMedia
            assertEquals(2, first.edges.size)

            vm.loadTagVideos("cats", first.page_info!!.end_cursor!!, false)
            LocalHttp.idleUntil { vm.tagVideos.value !== first }
            val next = vm.tagVideos.value as EdgeHashtagToMedia
            assertEquals(listOf("3"), next.edges.map { it.node.id })
            assertFalse(next.page_info!!.has_next_page)
        }
    }

    /**
     * Builds a reels_media answer with one photo item per id.
     */
    private fun reel(vararg ids: String) =
        """{"data":{"reels_media":[{"items":[${ids.joinToString(",") { """{"id":"$it","display_url":"http://x/$it.jpg","is_video":false,"taken_at_timestamp":1}""" }}]}]}}"""

    @Test
    fun profilePostsAndStoryPages() {
        PrefUtils.putString(app, "current_user_cookie", "sessionid=s; ds_user_id=42")
        site(
            "/api/v1/users/web_profile_info/?username=ann" to """{"status":"ok","user":{"pk":9,"username":"ann"}}""",
            "/api/v1/feed/user/9/" to """{"items":[{"id":"p1","media_type":1,"taken_at":1}],"more_available":true,"next_max_id":"m2"}""",
            "/api/v1/feed/user/9/?max_id=m2" to """{"items":[{"id":"p2","media_type":2,"taken_at":2}],"more_available":false}""",
            "/api/v1/highlights/9/highlights_tray/" to """{"data":{"user":{"edge_highlight_reels":{"edges":[{"node":{"id":"h1","title":"Trip"}}]}}}}""",
            "/api/v1/feed/reels_media/?reel_ids=9" to reel("s1", "s2")
        ).use {
            val vm = UserDetailViewModel()
            vm.loadUser("ann", false)
            LocalHttp.idleUntil { vm.userInfo.value != null }
            assertEquals(9L, (vm.userInfo.value as UserDetail).pk)

            // An empty max id requests the path with no query. Passing next_max_id m2 then
            // requests the ?max_id=m2 page, whose single item is p2.
            vm.loadUserFeed(9, "", false)
            LocalHttp.idleUntil { vm.userFeed.value != null }
            val first = vm.userFeed.value as UserFeedBean
            vm.loadUserFeed(9, first.next_max_id, false)
            LocalHttp.idleUntil { vm.userFeed.value !== first }
            assertEquals(listOf("p2"), (vm.userFeed.value as UserFeedBean).items.map { it.id })

            // userHighlightReels is read once userStories is set, so the Trip highlight must
            // already be there by then.
            vm.loadUserStories(app, 9, false)
            LocalHttp.idleUntil { vm.userStories.value != null }
            @Suppress("UNCHECKED_CAST")
            assertEquals(listOf("Trip"), (vm.userHighlightReels.value as List<EdgeX>).map { it.node.title })
            @Suppress("UNCHECKED_CAST")
            assertEquals(listOf("s1", "s2"), (vm.userStories.value as List<ReelsMediaItem>).map { it.id })
        }
    }

    @Test
    fun storyLinkGivesThatStoryAndAnOtherLinkItsFailure() {
        PrefUtils.putString(app, "current_user_cookie", "sessionid=s; ds_user_id=42")
        site(
            "/api/v1/users/web_profile_info/?username=ann" to """{"status":"ok","user":{"pk":9,"username":"ann"}}""",
            "/api/v1/feed/reels_media/?reel_ids=9" to reel("s1", "s2")
        ).use {
            val vm = InsStorySaveViewModel()
            // The username in the link leads to pk 9 and its reels_media answer (s1, s2). Only s2,
            // the id named in the link, is kept.
            vm.loadStory("https://www.instagram.com/stories/ann/s2/", false)
            LocalHttp.idleUntil { vm.storyLiveData.value != null }
            @Suppress("UNCHECKED_CAST")
            assertEquals(listOf("s2"), (vm.storyLiveData.value as List<ReelsMediaItem>).map { it.id })

            val failures = mutableListOf<Any?>()
            // Records every value the state LiveData takes. The assertions read entries 1 and 2
            // and leave entry 0 unchecked.
            vm.stateLiveData.observeForever { failures.add(it) }
            // A post link is not a story link, so the load fails: an IOException is recorded, then
            // a loading state with isRefresh false.
            vm.loadStory("https://www.instagram.com/p/abc/", true)
            LocalHttp.idleUntil { failures.size >= 3 }
            assertTrue(failures[1] is java.io.IOException)
            assertFalse((failures[2] as LoadingState).isRefresh)
        }
    }
}
