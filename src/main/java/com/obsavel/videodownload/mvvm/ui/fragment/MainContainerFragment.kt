/*
 * Hosts one of four child pages in a single container: 0 LoginFragment, 1 HomeFragment, 2
 * FacebookFragment, 3 InsLoginFragment. On activity creation it picks the page from saved
 * preferences. Later, STORY_CHOOSE events on the EventBus, such as the one InsLoginFragment posts
 * after a login, pick it again from the event's storyType and the stored cookie. All switching
 * goes through the companion showFragment, which reuses children found by tag, adds missing ones,
 * shows the target and hides the page held in currentFragment. EventBus registration spans the
 * view's lifetime.
 */
package com.obsavel.videodownload.mvvm.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obsavel.maincomponent.event.MyEvent
import com.obsavel.videodownload.ad.BaseAdFragment
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import prefs.PrefUtils
import config.BuildFlags

/**
 * 主页外壳fragment
 */
class MainContainerFragment : BaseAdFragment() {

    /**
     * A null or blank value means no stored Instagram cookie, which sends story type 1 to the
     * Instagram login page instead of the home page.
     */
    private var userCookie: String? = null

    /**
     * The visible child page, null until the first switch. showFragment compares against it to
     * skip a repeat and hides it when moving to another page.
     */
    private var currentFragment: Fragment? = null

    /**
     * Delivered on the main thread because the handler commits fragment transactions.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        when (event.tag) {
            MyEvent.STORY_CHOOSE -> {
                event.bundle?.apply {
                    // Story type 1 depends on the cookie. InsLoginFragment stores a cookie
                    // containing sessionid= and then posts type 1, so this read finds it and page
                    // 1 is shown; an empty read shows page 3. Any other value, including a missing
                    // key read as 0, shows page 2.
                    if (getInt("storyType") == 1) {
                        // Reads the preferences file directly. A null context, a missing key or a
                        // thrown exception all end in "".
                        userCookie = try {
                            context
                                ?.getSharedPreferences(
                                    "video_download_info",
                                    Context.MODE_PRIVATE
                                )
                                ?.getString("current_user_cookie", "") ?: ""
                        } catch (e: Exception) {
                            val message = e.toString()
                            if (BuildFlags.isDebug) {
                                Thread.currentThread().name
                            }
                            ""
                        }
                        if (userCookie.isNullOrBlank()) {
                            showFragment(this@MainContainerFragment, 3)
                        } else {
                            showFragment(this@MainContainerFragment, 1)
                        }
                    } else {
                        showFragment(this@MainContainerFragment, 2)
                    }
                }

            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Pairs with the unregister call in onDestroyView, so each new view registers once;
        // EventBus rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this@MainContainerFragment)
        return inflater.inflate(R.layout.fragment_main_container, container, false)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }


    /**
     * With a saved choice, type 1 goes to page 1 or page 3 depending on whether the cookie is
     * blank, and any other type goes to page 2. Without a saved choice, page 0 is shown.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        userCookie = PrefUtils.getString(context, "current_user_cookie")
        val currentStoryType = PrefUtils.getInt(context, 1, "story_type")
        val isChooseStory = PrefUtils.getBoolean(context, "is_choose_story", false)
        val message = "====================isChooseStory:${isChooseStory}"
        if (BuildFlags.isDebug) {
            Thread.currentThread().name
        }
        if (isChooseStory){
            if (currentStoryType == 1) {
                if (userCookie.isNullOrBlank()) {
                    showFragment(this@MainContainerFragment, 3)
                } else {
                    showFragment(this@MainContainerFragment, 1)
                }
            }else{
                showFragment(this@MainContainerFragment, 2)
            }
        }else{
            showFragment(this@MainContainerFragment, 0)
        }
    }


    /**
     * Public entry point for switching pages with the same position numbers 0 to 3.
     */
    fun showPage(position: Int) = showFragment(this, position)

    companion object {
        private fun showFragment(
            mainContainerFragment: MainContainerFragment,
            position: Int
        ) {
            try {
                val fm = mainContainerFragment.childFragmentManager
                val ft = fm.beginTransaction()
                var tag = ""
                var showFragment: Fragment? = null
                val message = "----position:${position}------loginWithCookie--true-----"
                if (BuildFlags.isDebug) {
                    Thread.currentThread().name
                }
                // Each branch first looks up its tag, so a child the fragment manager already
                // holds, for example after recreation, is reused rather than added twice. Only a
                // new LoginFragment gets arguments, with loginWithCookie set to true. A position
                // outside 0 to 3 leaves showFragment null.
                when (position) {
                    0 -> {
                        tag = "LoginFragment"
                        showFragment = fm.findFragmentByTag(tag)
                        if (null == showFragment) {
                            showFragment = LoginFragment()
                            val bundle = Bundle()
                            bundle.putBoolean("loginWithCookie", true)
                            showFragment.arguments = bundle
                            ft.add(
                                R.id.llMainContainerFragment,
                                showFragment,
                                tag
                            )
                            if (BuildFlags.isDebug) {
                                Thread.currentThread().name
                            }
                        } else {
                            if(showFragment is LoginFragment){
                            }
                        }
                    }
                    1 -> {
                        tag = "HomeFragment"
                        showFragment = fm.findFragmentByTag(tag)
                        if (null == showFragment) {
                            showFragment = HomeFragment()
                            ft.add(
                                R.id.llMainContainerFragment,
                                showFragment,
                                tag
                            )
                            if (BuildFlags.isDebug) {
                                Thread.currentThread().name
                            }
                        }
                    }
                    2 -> {
                        tag = "FacebookFragment"
                        showFragment = fm.findFragmentByTag(tag)
                        if (null == showFragment) {
                            showFragment = FacebookFragment()
                            ft.add(
                                R.id.llMainContainerFragment,
                                showFragment,
                                tag
                            )
                            if (BuildFlags.isDebug) {
                                Thread.currentThread().name
                            }
                        }
                    }
                    3 -> {
                        tag = "InsLoginFragment"
                        showFragment = fm.findFragmentByTag(tag)
                        if (null == showFragment) {
                            showFragment = InsLoginFragment()
                            ft.add(
                                R.id.llMainContainerFragment,
                                showFragment,
                                tag
                            )
                            if (BuildFlags.isDebug) {
                                Thread.currentThread().name
                            }
                        }
                    }
                }
                // Asking for the page already shown returns before commit, so the transaction is
                // dropped. On the first call currentFragment is null, so the added page is
                // committed and is visible by default. Otherwise the target is shown and the old
                // page hidden; with a null target, the !! throws into the catch below.
                mainContainerFragment.currentFragment?.apply {
                    if (showFragment == mainContainerFragment.currentFragment) {
                        return
                    }
                    ft.show(showFragment!!).hide(mainContainerFragment.currentFragment!!)
                }
                mainContainerFragment.currentFragment = showFragment
                // Lets the switch commit even after state has been saved, for example when an
                // event arrives while paused. The cost is that the change may be missing when
                // state is restored.
                ft.commitAllowingStateLoss()
            } catch (e: Exception) {
                val message = e.toString()
                if (BuildFlags.isDebug) {
                    Thread.currentThread().name
                }
            }
        }
    }
}
