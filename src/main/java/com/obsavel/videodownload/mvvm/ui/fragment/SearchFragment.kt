package com.obsavel.videodownload.mvvm.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.obsavel.videodownload.ad.BaseAdFragment
import com.obsavel.videodownload.mvvm.model.bean.Hashtag
import com.obsavel.videodownload.mvvm.ui.activity.TagDetailActivity
import com.obsavel.videodownload.mvvm.ui.adapter.MainPagerAdapter
import com.obsavel.videodownload.mvvm.viewmodel.SearchViewModel
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

/** Search: a query box, then the accounts and tags found, one tab each; a chosen tag opens its page. */
class SearchFragment : BaseAdFragment() {
    private val viewModel: SearchViewModel by activityViewModels()

    /** The tab the results are narrowed to; -1: none, every list shows its results. */
    fun getPrimaryFragment(): Int = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pager = view.findViewById<ViewPager>(R.id.viewPagerSearch)
        pager.adapter = MainPagerAdapter(childFragmentManager, arrayListOf<Fragment>(AccountFragment(), TagsFragment()))
        val tabs = view.findViewById<TabLayout>(R.id.tabLayoutSearch)
        tabs.addTab(tabs.newTab().setText(R.string.str_search_accounts))
        tabs.addTab(tabs.newTab().setText(R.string.str_search_tags))
        pager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabs))
        tabs.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(pager))
        view.findViewById<EditText>(R.id.etSearch).setOnEditorActionListener { v, _, _ ->
            viewModel.search(requireContext(), v.text.toString())
            true
        }
        // Opened once: the result is then cleared, so a search page opened later does not open it again.
        viewModel.chosenTag.observe(viewLifecycleOwner) {
            if (it is Hashtag) {
                viewModel.chosenTag.value = null
                startActivity(Intent(requireContext(), TagDetailActivity::class.java).putExtra("key_tag_detail", it.hashtag))
            }
        }
    }
}
