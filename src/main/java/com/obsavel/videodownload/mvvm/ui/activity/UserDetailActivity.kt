/*
 * Shows a user's profile header and three tabbed pages (feed, story, IGTV) built from a User
 * passed in the launching intent, and keeps the toolbar icons in step with each page's edit mode.
 * onCreate reads the user and start page, registers with EventBus, binds the name and avatar,
 * attaches observers and click listeners, then builds the pager and links it to the tab layout in
 * both directions. handleBack, setCloseMode and the EventBus handler find the current fragment by
 * indexing the fragments list with the pager's current item, so the list order must match the tab
 * order. Registering with EventBus in onCreate is paired with unregistering in onDestroy.
 */
package com.obsavel.videodownload.mvvm.ui.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import b8.AvatarClickListener
import b8.TabPagerListener
import b8.UserDetailClickListener
import b8.UserDetailObserver
import clicklisteners.NoOpClickListener
import text.StringUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.tabs.TabLayout
import com.obsavel.maincomponent.event.MyEvent
import com.obsavel.videodownload.mvvm.model.bean.User
import com.obsavel.videodownload.mvvm.ui.adapter.MainPagerAdapter
import com.obsavel.videodownload.mvvm.ui.fragment.UserFeedFragment
import com.obsavel.videodownload.mvvm.ui.fragment.UserIGTVFragment
import com.obsavel.videodownload.mvvm.ui.fragment.UserStoryFragment
import com.obsavel.videodownload.mvvm.viewmodel.UserDetailViewModel
import obtera.ins.fb.twitter.videodownloader.databinding.ActivityUserDetailBinding
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserDetailActivity : BaseActivity() {

    /**
     * Assigned first thing in onCreate; handleBack, setCloseMode and onEvent all read it, so they
     * must not run before onCreate.
     */
    lateinit var binding: ActivityUserDetailBinding

    private val viewModel: UserDetailViewModel by viewModels()
    /**
     * Set only when a user extra is present; otherwise these stay null.
     */
    private var tabFeed: TabLayout.Tab? = null
    private var tabStory: TabLayout.Tab? = null
    private var tabIgtv: TabLayout.Tab? = null

    var user: User? = null
    /**
     * Filled in the order feed, story, IGTV, so a pager position is also an index here. It stays
     * empty when no user was passed, which is why handleBack and onEvent check for empty first.
     */
    val fragments = ArrayList<Fragment>()

    private var startPosition: Int = defaultPage
    var dialog: Dialog? = null

    companion object {
        /**
         * Used both as the field's initial value and as the fallback when the intent carries no
         * position extra.
         */
        const val defaultPage = 0// 0: feed tab, 1: story tab, 2: IGTV tab
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing 0 for both animations shows the screen without a transition.
        overridePendingTransition(0, 0)
        binding = ActivityUserDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // If the extra is missing, user is null and the whole run block below is skipped: no
        // header, no listeners and no pages.
        user = intent.getParcelableExtra("key_user_detail")
        startPosition = intent.getIntExtra("key_user_detail_position", defaultPage)
        // Registered before any events can be needed; onDestroy unregisters it.
        EventBus.getDefault().register(this)

        user?.run {
            // Falls back to the username when full_name is null or empty, e.g. full_name "" and
            // username "abc" puts "abc" in both text views.
            val userName = if (full_name == null || StringUtils.isEmpty(full_name)) {
                username
            } else {
                full_name
            }
            binding.tvUserDetailFullName.text = userName
            binding.tvUserDetailUserName.text = username

            // Loads the avatar into a circular crop and keeps the fetched source data in Glide's
            // disk cache.
            Glide.with(this@UserDetailActivity)
                .load(profile_pic_url)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .apply(
                    RequestOptions().transform(
                        CircleCrop()
                    )
                )
                .into(binding.ivUserDetailAvatar)

            // The three observers differ only in the number passed to UserDetailObserver.
            // userDetailCache is reached through the class rather than this instance, but
            // observing it with this activity as owner ties the subscription to this screen's
            // lifecycle.
            viewModel.userInfo.observe(this@UserDetailActivity, UserDetailObserver(this@UserDetailActivity,0))
            viewModel.stateLiveData.observe(this@UserDetailActivity, UserDetailObserver(this@UserDetailActivity,1))
            UserDetailViewModel.userDetailCache.observe(this@UserDetailActivity, UserDetailObserver(this@UserDetailActivity,2))

            // Inside run, this is the User, so the avatar listener receives both the activity and
            // the user.
            binding.ivUserDetailAvatar.setOnClickListener(AvatarClickListener(3, this@UserDetailActivity, this))
            binding.ibUserDetailBack.setOnClickListener(UserDetailClickListener(this@UserDetailActivity,0))
            binding.ibUserDetailDownload.setOnClickListener(UserDetailClickListener(this@UserDetailActivity,1))
            // The choose button starts unselected and is only shown while close mode is on.
            binding.ibUserDetailChoose.setOnClickListener(NoOpClickListener(1))
            binding.ibUserDetailChoose.isSelected = false
            binding.viewPagerUserDetailActivity.canScroll = true

            val fragmentTab1 = UserFeedFragment()
            val bundleTab1 = Bundle()
            // Every page receives the same User under the key "user"; this here is the run
            // receiver, not the activity.
            bundleTab1.putParcelable("user", this)
            fragmentTab1.arguments = bundleTab1
            fragments.add(fragmentTab1)

            val fragmentTab2 = UserStoryFragment()
            val bundleTab2 = Bundle()
            bundleTab2.putParcelable("user", this)
            fragmentTab2.arguments = bundleTab2
            fragments.add(fragmentTab2)

            val fragmentTab3 = UserIGTVFragment()
            val bundleTab3 = Bundle()
            bundleTab3.putParcelable("user", this)
            fragmentTab3.arguments = bundleTab3
            fragments.add(fragmentTab3)

            val adapter = MainPagerAdapter(supportFragmentManager, fragments)
            binding.viewPagerUserDetailActivity.adapter = adapter
            // With three pages, a limit of 2 keeps the pages on either side of any selected page
            // retained.
            binding.viewPagerUserDetailActivity.offscreenPageLimit = 2

            tabFeed = binding.tabLayoutUserDetailActivity.newTab().setText(R.string.str_dynamic)
            tabStory = binding.tabLayoutUserDetailActivity.newTab().setText(R.string.str_tray)
            tabIgtv = binding.tabLayoutUserDetailActivity.newTab().setText(R.string.str_igtv)
            // The tabs were created just above, so the non-null assertions hold here.
            binding.tabLayoutUserDetailActivity.addTab(tabFeed!!)
            binding.tabLayoutUserDetailActivity.addTab(tabStory!!)
            binding.tabLayoutUserDetailActivity.addTab(tabIgtv!!)

            // Swipes on the pager update the selected tab, and TabPagerListener carries tab taps
            // back to the pager; together they keep both in step.
            binding.viewPagerUserDetailActivity.addOnPageChangeListener(
                TabLayout.TabLayoutOnPageChangeListener
                    (binding.tabLayoutUserDetailActivity)
            )
            binding.tabLayoutUserDetailActivity.addOnTabSelectedListener(
                TabPagerListener(
                    this@UserDetailActivity,
                    binding.viewPagerUserDetailActivity,
                    0
                )
            )
            // Applied last, after the adapter and tabs exist, so the tab indicator follows the
            // opening page.
            binding.viewPagerUserDetailActivity.setCurrentItem(startPosition, true)
        }
    }

    /**
     * Returns true when the activity may close. If the current page is in edit mode it leaves edit
     * mode instead and returns false; e.g. on the story tab with isEditMode true it restores the
     * back icon, turns off the fragment's edit mode, sets userDetailCache to false and keeps the
     * screen open.
     */
    private fun handleBack():Boolean{
        var isBack=true
        if (fragments.isEmpty()) return isBack
        when (binding.viewPagerUserDetailActivity.currentItem) {
            0 -> {
                val fragment = fragments[0] as UserFeedFragment
                isBack = !fragment.isEditMode
                if (!isBack) {
                    setCloseMode(false)
                    fragment.setEditMode(false)
                    UserDetailViewModel.userDetailCache.value = false
                }
            }
            1 -> {
                val fragment = fragments[1] as UserStoryFragment
                isBack = !fragment.isEditMode
                if (!isBack) {
                    setCloseMode(false)
                    fragment.setEditMode(false)
                    UserDetailViewModel.userDetailCache.value = false
                }
            }
            2 -> {
                val fragment = fragments[2] as UserIGTVFragment
                isBack = !fragment.isEditMode
                if (!isBack) {
                    setCloseMode(false)
                    fragment.setEditMode(false)
                    UserDetailViewModel.userDetailCache.value = false
                }
            }
            else -> isBack = false
        }
        // Reset whatever branch ran, so the download button is shown and the choose button hidden
        // after every back press.
        binding.ibUserDetailDownload.visibility = View.VISIBLE
        binding.ibUserDetailChoose.visibility = View.GONE
        return isBack
    }

    override fun onBackPressed() {

        // Back leaves the activity only when no page was in edit mode.
        if (handleBack()) {
            super.onBackPressed()

        }
    }

    /**
     * Close mode swaps the back icon for a close icon and shows the choose button in place of the
     * download button; false restores both.
     */
    fun setCloseMode(isCloseMode: Boolean) {
        if (isCloseMode) {
            binding.ibUserDetailBack.setImageResource(R.drawable.ic_story_close)
            binding.ibUserDetailDownload.visibility = View.GONE
            binding.ibUserDetailChoose.visibility = View.VISIBLE
        } else {
            binding.ibUserDetailBack.setImageResource(R.drawable.ic_tab_back)
            binding.ibUserDetailDownload.visibility = View.VISIBLE
            binding.ibUserDetailChoose.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    // Syncs the back/choose icons with the edit mode of the current tab
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        // Any other tag is ignored; with ThreadMode.MAIN the view updates below run on the main
        // thread.
        when (event.tag) {
            MyEvent.REFRESH_USER_DETAIL_BACK_STATE -> {
                if (fragments.isEmpty()) return
                when (binding.viewPagerUserDetailActivity.currentItem) {
                    0 -> {
                        val fragment = fragments[0] as UserFeedFragment
                        setCloseMode(fragment.isEditMode)
                    }
                    1 -> {
                        val fragment = fragments[1] as UserStoryFragment
                        setCloseMode(fragment.isEditMode)
                    }
                    2 -> {
                        val fragment = fragments[2] as UserIGTVFragment
                        setCloseMode(fragment.isEditMode)
                    }
                }
            }
        }
    }

}
