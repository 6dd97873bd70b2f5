/*
 * Builds the more-apps screen: a toolbar whose back arrow closes it, and a vertical list that
 * starts empty and fills in when native ads arrive.
 */
package com.obsavel.videodownload.mvvm.ui.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.enjoy.ads.EnjoyAds
import com.obsavel.videodownload.mvvm.ui.adapter.MoreAppListAdapter
import obtera.ins.fb.twitter.videodownloader.databinding.ActivityMoreAppsBinding
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

/** The more-apps list: the house ads (com.enjoy.ads.NativeAd) that EnjoyAds loads, in MoreAppListAdapter. */
class MoreAppsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more_apps)
        // The binding is put together by hand from views of the layout set just above, so
        // setContentView must run first.
        val binding = ActivityMoreAppsBinding(findViewById(R.id.clMoreApps), findViewById(R.id.recyclerView), findViewById(R.id.toolbar))
        binding.toolbar.setTitle(R.string.str_navigation_more_apps)
        binding.toolbar.setNavigationIcon(R.drawable.ic_tab_back)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        val adapter = MoreAppListAdapter().apply { dataList = ArrayList() }
        binding.recyclerView.adapter = adapter
        // Asks for five native ads; the callback appends what arrives to the adapter's own list
        // and redraws every row, so the list stays empty until it answers.
        EnjoyAds.loadNativeAds(5) { ads ->
            adapter.dataList.addAll(ads)
            adapter.notifyDataSetChanged()
        }
    }
}
