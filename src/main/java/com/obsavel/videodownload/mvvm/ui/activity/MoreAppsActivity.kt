package com.obsavel.videodownload.mvvm.ui.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.obsavel.videodownload.mvvm.ui.adapter.MoreAppListAdapter
import obtera.ins.fb.twitter.videodownloader.databinding.ActivityMoreAppsBinding
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

/** The more-apps list: the house ads (com.enjoy.ads.NativeAd) in MoreAppListAdapter; the ads stand-in loads none. */
class MoreAppsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more_apps)
        val binding = ActivityMoreAppsBinding(findViewById(R.id.clMoreApps), findViewById(R.id.recyclerView), findViewById(R.id.toolbar))
        binding.toolbar.setTitle(R.string.str_navigation_more_apps)
        binding.toolbar.setNavigationIcon(R.drawable.ic_tab_back)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = MoreAppListAdapter().apply { dataList = ArrayList() }
    }
}
