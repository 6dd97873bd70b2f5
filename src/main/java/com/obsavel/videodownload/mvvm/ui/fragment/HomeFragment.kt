/*
 * Hosts the home screen: a two-page pager with the following list and the story list, tabs kept in
 * step with it, a row of buttons handed to HomeClickListener with distinct codes, and the
 * logged-in user's avatar. All setup runs in onActivityCreated, after onCreateView has stored the
 * binding. It observes followingStatus of the activity-scoped FollowingViewModel that
 * FollowingFragment also loads. The own user is fetched on an IO thread and applied back on the
 * main thread, tied to the view lifecycle.
 */
package com.obsavel.videodownload.mvvm.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.obsavel.videodownload.mvvm.model.bean.AccountBean
import i8.InsApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import b8.HomeObserver
import b8.TabPagerListener
import com.google.android.material.tabs.TabLayout
import com.obsavel.videodownload.ad.BaseAdFragment
import com.obsavel.videodownload.mvvm.model.bean.User
import com.obsavel.videodownload.mvvm.ui.adapter.MainPagerAdapter
import com.obsavel.videodownload.mvvm.viewmodel.FollowingViewModel
import d8.HomeClickListener
import obtera.ins.fb.twitter.videodownloader.databinding.FragmentHomeBinding
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

class HomeFragment : BaseAdFragment() {

    var binding: FragmentHomeBinding? = null
    val fragments: ArrayList<Fragment> = ArrayList()
    val viewModel: FollowingViewModel by activityViewModels()
    /**
     * Stays null until loadOwnUser succeeds, and keeps its old value if a fetch fails.
     */
    var user: User? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return FragmentHomeBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    var followingTab: TabLayout.Tab? = null
    var storyTab: TabLayout.Tab? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel.followingStatus.observe(viewLifecycleOwner, HomeObserver(this, 6))

        binding?.rlHomeAvatar?.setOnClickListener(HomeClickListener(5, this))
        loadOwnUser()

        binding?.viewPagerMainActivity?.canScroll = false
        // This setup runs again for each recreated view, so the list is emptied first to keep
        // exactly two pages.
        fragments.clear()
        fragments.add(FollowingFragment())
        fragments.add(HomeStoryFragment())
        // childFragmentManager makes HomeFragment own both pages; list order fixes page 0 as
        // following and page 1 as stories.
        binding?.viewPagerMainActivity?.adapter = MainPagerAdapter(childFragmentManager, fragments)
        // With only two pages, a limit of 2 keeps both pages alive while either one is shown.
        binding?.viewPagerMainActivity?.offscreenPageLimit = 2

        followingTab = binding?.tabLayoutMainActivity?.newTab()?.apply {
            setText(R.string.str_following)
        }

        storyTab = binding?.tabLayoutMainActivity?.newTab()?.apply {
            setText(R.string.str_tray)
        }

        // Tabs are added in the same order as fragments, so tab position i matches page i.
        binding?.tabLayoutMainActivity?.addTab(followingTab!!)
        binding?.tabLayoutMainActivity?.addTab(storyTab!!)
        // Pager-to-tab sync. TabPagerListener below carries tab selections back to the pager.
        binding?.viewPagerMainActivity?.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding?.tabLayoutMainActivity!!))
        binding?.tabLayoutMainActivity?.addOnTabSelectedListener(
            TabPagerListener(this, binding?.viewPagerMainActivity!!, 1))

        binding?.ivHomeSearch?.setOnClickListener(HomeClickListener(0, this))
        binding?.ivHomeSave?.setOnClickListener(HomeClickListener(1, this))
        binding?.llHomeChooseStory?.setOnClickListener(HomeClickListener(2, this))
        binding?.ivHomeSort?.setOnClickListener(HomeClickListener(3, this))
        binding?.ibHomeSetting?.setOnClickListener(HomeClickListener(4, this))
    }

    /** The logged-in account (ds_user_id of the login cookie) becomes [user]: its picture on the avatar, its profile on a tap. */
    private fun loadOwnUser() {
        // The application context is taken up front so the IO block neither holds the fragment nor
        // calls requireContext after a detach mid-request.
        val context = requireContext().applicationContext
        // Launched in the view's lifecycle scope, so the request is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Any thrown error from the request or its parsing, or a null user, ends the coroutine
            // without touching user or the avatar.
            val own = runCatching {
                withContext(Dispatchers.IO) { InsApi.get(context, "api/v1/users/${InsApi.userId(context)}/info/", AccountBean::class.java).user }
            }.getOrNull() ?: return@launch
            user = own
            // Safe calls skip the image if the view is gone; CircleCrop draws the picture as a
            // circle.
            binding?.rlHomeAvatar?.findViewById<ImageView>(R.id.ivHomeAvatar)?.let {
                Glide.with(it).load(own.profile_pic_url).apply(RequestOptions.bitmapTransform(CircleCrop())).into(it)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
