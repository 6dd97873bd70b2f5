/*
 * Hosts each story page fragment alone in a bare activity. A LocalHttp on port 8082 answers only
 * the paths a test lists and is closed by use at the end. A stored cookie holding ds_user_id 42
 * makes the pages act logged in, and the request paths carry that 42. Tests without a cookie check
 * that a page stops loading, lists nothing or sends the tag-10030 event. Pages load
 * asynchronously, so every check first waits with LocalHttp.idleUntil on a list, a view model
 * value or a received event.
 */
package com.obsavel.videodownload.mvvm.ui.fragment

import android.view.View
import android.view.inputmethod.EditorInfo
import android.webkit.CookieManager
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.obsavel.videodownload.mvvm.model.bean.HashTagDetail
import com.obsavel.videodownload.mvvm.ui.activity.TagDetailActivity
import com.obsavel.videodownload.mvvm.viewmodel.SearchViewModel
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.obsavel.maincomponent.event.MyEvent
import com.obsavel.videodownload.app.ForInsApplication
import com.obsavel.videodownload.mvvm.model.bean.User
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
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
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import prefs.PrefUtils
import tools.LocalHttp
import tools.Screens

/** The story tab's logged-in pages against a local stand-in of the site (`ins_api_url`: localhost:8082). */
@RunWith(RobolectricTestRunner::class)
@Config(application = ForInsApplication::class)
class StoryPagesTest {
    @Before
    fun forget() = Screens.forgetProcessSingletons()

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Answers are keyed by path, including the query string where one is sent.
     */
    private fun site(vararg answers: Pair<String, String>) =
        LocalHttp(answers.associate { it.first to it.second.toByteArray() }, 8082)

    /**
     * Builds one user's JSON. For example, user(1, "a", 10) gives pk 1, username a, full_name A
     * and latest_reel_media 10, which sort type 1 orders by, largest first.
     */
    private fun user(pk: Long, name: String, story: Long) =
        """{"pk":$pk,"username":"$name","full_name":"${name.uppercase()}","latest_reel_media":$story}"""

    /**
     * Commits the fragment at once, so its view exists when the helper returns.
     */
    private fun <F : Fragment> host(fragment: F): Pair<FragmentActivity, F> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity to fragment
    }

    /**
     * Collects every MyEvent while registered on the default EventBus.
     */
    class Events {
        val got = mutableListOf<MyEvent>()
        @Subscribe
        fun onEvent(event: MyEvent) { got.add(event) }
    }

    @Test
    fun loginKeepsTheSessionThatTheFollowingPageSends() {
        val events = Events().also { EventBus.getDefault().register(it) }
        val (_, login) = host(InsLoginFragment())
        // With both cookies on the site's URL, the finished page counts as a session. The login
        // page then posts tag 10030 asking for source 1.
        CookieManager.getInstance().setCookie("https://www.instagram.com/", "sessionid=s")
        CookieManager.getInstance().setCookie("https://www.instagram.com/", "ds_user_id=42")
        val web = login.requireView().findViewById<WebView>(R.id.webView)
        shadowOf(web).webViewClient.onPageFinished(web, "https://www.instagram.com/")
        EventBus.getDefault().unregister(events)
        assertEquals(1, events.got.single { it.tag == 10030 }.bundle!!.getInt("storyType"))

        // Sort type 1 puts b, with story 30, ahead of a, with story 10. The following request uses
        // 42, the ds_user_id kept from the login above.
        PrefUtils.putInt(app, 1, "story_sort_type")
        site("/api/v1/friendships/42/following/" to """{"users":[${user(1, "a", 10)},${user(2, "b", 30)}]}""").use {
            val (activity, following) = host(FollowingFragment())
            LocalHttp.idleUntil { following.items.size == 2 }
            assertEquals(listOf("b", "a"), following.items.map { it.username })
            assertFalse(following.binding!!.refreshLayout.isRefreshing)

            // Position 1 in the sorted list is a, and its profile opens without a position extra.
            following.adapter!!.getOnItemClickListener()!!.onItemClick(following.adapter!!, following.binding!!.recyclerView, 1)
            val profile = shadowOf(activity).nextStartedActivity
            assertEquals("a", profile.getParcelableExtra<User>("key_user_detail")!!.username)
            assertFalse(profile.hasExtra("key_user_detail_position"))
        }
    }

    @Test
    fun loginPageWithoutASessionKeepsNothing() {
        val (_, login) = host(InsLoginFragment())
        val web = login.requireView().findViewById<WebView>(R.id.webView)
        // With no session cookies set, the finished page stores nothing under current_user_cookie.
        shadowOf(web).webViewClient.onPageFinished(web, "https://www.instagram.com/accounts/login/")
        assertEquals("", PrefUtils.getString(app, "current_user_cookie"))
    }

    @Test
    fun storyTrayListsTheAccountsWithAStory() {
        PrefUtils.putString(app, "current_user_cookie", "sessionid=s; ds_user_id=42")
        // The second tray entry has no user and is left out, so only account 7 is listed.
        site("/api/v1/feed/reels_tray/" to """{"tray":[{"id":"1","items":[],"user":${user(7, "c", 5)}},{"id":"2","items":[]}]}""").use {
            val (_, stories) = host(HomeStoryFragment())
            LocalHttp.idleUntil { stories.items.isNotEmpty() }
            assertEquals(listOf(7L), stories.items.map { it.pk })
        }
    }

    @Test
    fun followingPageWithoutLoginStopsLoadingAndShowsNoRows() {
        // With no session, the page still sets followingStatus, ends the refresh and lists no one.
        val (_, following) = host(FollowingFragment())
        LocalHttp.idleUntil { following.viewModel.followingStatus.value != null }
        assertTrue(following.items.isEmpty())
        assertFalse(following.binding!!.refreshLayout.isRefreshing)
    }

    @Test
    fun searchListsAccountsAndTagsThatOpenTheirPages() {
        PrefUtils.putString(app, "current_user_cookie", "sessionid=s; ds_user_id=42")
        // One account at position 0 and one tag at position 1; places are empty.
        val found = """{"users":[{"position":0,"user":${user(9, "ann", 0)}}],"hashtags":[{"position":1,"hashtag":{"name":"anntag"}}],"places":[]}"""
        site("/api/v1/web/search/topsearch/?query=ann" to found).use {
            val (activity, search) = host(SearchFragment())
            // Entering ann and the search action sends the topsearch query. The results land in
            // two child pages, one for accounts and one for tags.
            search.requireView().findViewById<EditText>(R.id.etSearch).apply { setText("ann") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            LocalHttp.idleUntil { search.childFragmentManager.fragments.size == 2 }
            fun list(page: Class<*>) = search.childFragmentManager.fragments.first { page.isInstance(it) }
                .requireView().findViewById<RecyclerView>(R.id.rvRecyclerView).adapter as BaseQuickAdapter<*, *>
            val accounts = list(AccountFragment::class.java)
            val tags = list(TagsFragment::class.java)
            LocalHttp.idleUntil { accounts.data.isNotEmpty() && tags.data.isNotEmpty() }

            // Tapping an account opens its profile, while a tag opens its page on a long click.
            accounts.getOnItemClickListener()!!.onItemClick(accounts, View(activity), 0)
            assertEquals("ann", shadowOf(activity).nextStartedActivity.getParcelableExtra<User>("key_user_detail")!!.username)
            tags.getOnItemLongClickListener()!!.onItemLongClick(tags, View(activity), 0)
            val tagPage = shadowOf(activity).nextStartedActivity
            assertEquals(TagDetailActivity::class.java.name, tagPage.component!!.className)
            assertEquals("anntag", tagPage.getParcelableExtra<HashTagDetail>("key_tag_detail")!!.name)
        }
    }

    @Test
    fun searchWithoutLoginListsNothing() {
        val (_, search) = host(SearchFragment())
        // Searching with no session and no text still completes: tags get a value and the account
        // list is empty.
        search.requireView().findViewById<EditText>(R.id.etSearch).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The view model is taken from the activity's scope, the one whose values this test waits
        // on.
        val vm = androidx.lifecycle.ViewModelProvider(search.requireActivity())[SearchViewModel::class.java]
        LocalHttp.idleUntil { vm.foundTags.value != null }
        assertEquals(emptyList<Any>(), vm.foundAccounts.value)
    }

    @Test
    fun homePageTabsSortAndSearch() {
        PrefUtils.putString(app, "current_user_cookie", "sessionid=s; ds_user_id=42")
        site(
            "/api/v1/friendships/42/following/" to """{"users":[${user(1, "a", 10)},${user(2, "b", 30)}]}""",
            "/api/v1/feed/reels_tray/" to """{"tray":[{"id":"1","items":[],"user":${user(7, "c", 5)}}]}"""
        ).use {
            // Page 0 is the following list and page 1 the story tray. With the default sort, the
            // server order a, b is kept.
            val (activity, home) = host(HomeFragment())
            val following = home.fragments[0] as FollowingFragment
            val stories = home.fragments[1] as HomeStoryFragment
            LocalHttp.idleUntil { following.items.size == 2 && stories.items.size == 1 }
            assertEquals(listOf("a", "b"), following.items.map { it.username })

            // Choosing item 1 of the sort dialog re-sorts the list to b first and stores 1 as
            // story_sort_type.
            home.requireView().findViewById<View>(R.id.ivHomeSort).performClick()
            val sort = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.AlertDialog
            shadowOf(sort).clickOnItem(1)
            LocalHttp.idleUntil { following.items.firstOrNull()?.username == "b" }
            assertEquals(1, app.getSharedPreferences("video_download_info", 0).getInt("story_sort_type", 0))

            // The search icon adds SearchFragment to the activity's own fragment manager once the
            // looper runs.
            home.requireView().findViewById<View>(R.id.ivHomeSearch).performClick()
            shadowOf(android.os.Looper.getMainLooper()).idle()
            assertTrue(activity.supportFragmentManager.fragments.any { it is SearchFragment })
        }
    }

    @Test
    fun theAvatarOpensTheOwnProfile() {
        PrefUtils.putString(app, "current_user_cookie", "sessionid=s; ds_user_id=42")
        // The user info answer fills home.user, and the avatar then opens that user's profile, me.
        site("/api/v1/users/42/info/" to """{"user":${user(42, "me", 0)},"status":"ok"}""").use {
            val (activity, home) = host(HomeFragment())
            LocalHttp.idleUntil { home.user != null }
            home.requireView().findViewById<View>(R.id.rlHomeAvatar).performClick()
            assertEquals("me", shadowOf(activity).nextStartedActivity.getParcelableExtra<User>("key_user_detail")!!.username)
        }
    }

    @Test
    fun homePageWithoutASessionGoesBackToLogin() {
        // Without a session the home page sends tag 10030, the event the container answers by
        // changing its page.
        val events = Events().also { EventBus.getDefault().register(it) }
        host(HomeFragment())
        LocalHttp.idleUntil { events.got.any { it.tag == 10030 } }
        EventBus.getDefault().unregister(events)
    }

    @Test
    fun storySourceChoiceIsKeptAndToldToTheTab() {
        // Picking Facebook in the choice dialog stores the choice and story_type 2, posts tag
        // 10030 with storyType 2 and closes the dialog.
        val events = Events().also { EventBus.getDefault().register(it) }
        val (_, home) = host(HomeFragment())
        home.requireView().findViewById<View>(R.id.llHomeChooseStory).performClick()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.rlGuideChooseStoryFb).performClick()
        dialog.findViewById<View>(R.id.tvGuideChooseStoryOk).performClick()
        EventBus.getDefault().unregister(events)
        val prefs = app.getSharedPreferences("video_download_info", 0)
        assertTrue(prefs.getBoolean("is_choose_story", false))
        assertEquals(2, prefs.getInt("story_type", 1))
        assertTrue(events.got.any { it.tag == 10030 && it.bundle!!.getInt("storyType") == 2 })
        assertFalse(dialog.isShowing)
    }
}
