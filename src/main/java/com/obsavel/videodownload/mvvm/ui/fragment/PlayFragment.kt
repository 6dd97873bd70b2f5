/*
 * Hosts a five-page ViewPager with a matching TabLayout and keeps the two in step: tab taps move
 * the pager, and swipes select the tab. onActivityCreated builds the page list and the tabs in the
 * same order, so position i always means the same page in both. onSortChanged saves a sort choice
 * and passes it to each page in that list that is a PlayerFragment, so it reaches no page before
 * onActivityCreated has run.
 */
package com.obsavel.videodownload.mvvm.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.obsavel.videodownload.ad.BaseAdFragment
import com.obsavel.videodownload.mvvm.ui.adapter.MainPagerAdapter
import dialogs.DialogUtils
import obtera.ins.fb.twitter.videodownloader.databinding.FragmentPlayBinding
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

class PlayFragment : BaseAdFragment() {
    /**
     * Set to null in onDestroyView, and the listeners below reach it through safe calls, so they
     * do nothing once the view is gone.
     */
    var binding: FragmentPlayBinding? = null
    private val fragments = ArrayList<Fragment>()
    val fragmentList: List<Fragment> get() = fragments

    /** Keeps the new sort and reloads every library page with it. */
    fun onSortChanged(sortType: Int, sortReverse: Boolean) {
        // The type goes through PrefUtils under "sort_type", while the reverse flag is written
        // straight into the "video_download_info" preferences, and PlayerFragment reads both keys
        // back in onCreateView.
        prefs.PrefUtils.putInt(requireContext(), sortType, "sort_type")
        requireContext().getSharedPreferences("video_download_info", Context.MODE_PRIVATE).edit().putBoolean("sort_reverse", sortReverse).apply()
        // Pages that are not PlayerFragment instances, such as FavoriteFragment at index 1, are
        // skipped.
        fragments.filterIsInstance<PlayerFragment>().forEach { it.onSortChanged(sortType, sortReverse) }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPlayBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The list is a field and outlives the view, so a second onActivityCreated would append
        // five more pages without this clear.
        fragments.clear()
        fragments.add(DialogUtils.createFragment(0))
        fragments.add(FavoriteFragment())
        fragments.add(DialogUtils.createFragment(1))
        fragments.add(DialogUtils.createFragment(2))
        fragments.add(DialogUtils.createFragment(3))
        // The adapter's page order is the order added above, and it must match the tab order built
        // below.
        val adapter = MainPagerAdapter(childFragmentManager, fragments)
        binding?.viewPagerPlayFragment?.adapter = adapter
        // With five pages, a limit of 4 keeps every page in reach of the current one, so no page
        // is torn down while swiping and each keeps its loaded list.
        binding?.viewPagerPlayFragment?.offscreenPageLimit = 4
        val tab1 = binding?.tabLayoutPlayFragment?.newTab()
        tab1?.setCustomView(R.layout.layout_tab_common)
        tab1?.customView?.findViewById<TextView>(R.id.tvTabCommon)?.setText(R.string.str_player)

        val tab2 = binding?.tabLayoutPlayFragment?.newTab()
        tab2?.setCustomView(R.layout.layout_tab_common)
        tab2?.customView?.findViewById<TextView>(R.id.tvTabCommon)?.setText(R.string.str_my_favorite)

        val tab3 = binding?.tabLayoutPlayFragment?.newTab()
        tab3?.setCustomView(R.layout.layout_tab_common)
        tab3?.customView?.findViewById<TextView>(R.id.tvTabCommon)?.setText(R.string.str_video)

        val tab4 = binding?.tabLayoutPlayFragment?.newTab()
        tab4?.setCustomView(R.layout.layout_tab_common)
        tab4?.customView?.findViewById<TextView>(R.id.tvTabCommon)?.setText(R.string.str_image)

        val tab5 = binding?.tabLayoutPlayFragment?.newTab()
        tab5?.setCustomView(R.layout.layout_tab_common)
        tab5?.customView?.findViewById<TextView>(R.id.tvTabCommon)?.setText(R.string.str_audio)
        if (tab1 != null) binding?.tabLayoutPlayFragment?.addTab(tab1)
        if (tab2 != null) binding?.tabLayoutPlayFragment?.addTab(tab2)
        if (tab3 != null) binding?.tabLayoutPlayFragment?.addTab(tab3)
        if (tab4 != null) binding?.tabLayoutPlayFragment?.addTab(tab4)
        if (tab5 != null) binding?.tabLayoutPlayFragment?.addTab(tab5)

        // Switches the pager page when a tab is selected
        val viewPager = binding?.viewPagerPlayFragment
        binding?.tabLayoutPlayFragment?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager?.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        binding?.viewPagerPlayFragment?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
            }

            // The two listeners do not loop. A swipe to page 2 selects tab 2, and its
            // onTabSelected sets currentItem to 2. That page is already current, so no further
            // page change fires.
            override fun onPageSelected(position: Int) {
                //当ViewPager被选中时，改变TabItem的状态
                binding?.tabLayoutPlayFragment?.getTabAt(position)?.select()
            }

        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
