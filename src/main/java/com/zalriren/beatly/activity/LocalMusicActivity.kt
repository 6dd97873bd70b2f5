/*
 * Lets the user pick a music file from the device. LocalMusicViewModel's query results replace the
 * list through musicLiveData, and each text change reruns the query with the trimmed text. A
 * tapped item's path is returned as RESULT_OK under MusicActivity.MUSIC_PATH, and MusicActivity
 * passes that result Intent on to its own caller.
 */
package com.zalriren.beatly.activity

import android.content.Intent
import android.os.Bundle
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.TimeUtils
import app.viewmodel.LocalMusicViewModel
import binding.ActivityLocalMusicBinding
import binding.ItemLocalMusicBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.sysalor.datasource.tempo.bean.Music
import com.zalriren.common.activity.BaseActivity
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

/**
 * The device's music whose title holds the typed text; a tapped one's file goes back to the caller.
 */
class LocalMusicActivity : BaseActivity() {
    lateinit var binding: ActivityLocalMusicBinding
    val adapter = LocalMusicAdapter()
    lateinit var viewModel: LocalMusicViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_local_music)
        binding.rvMusic.layoutManager = LinearLayoutManager(this)
        binding.rvMusic.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            setResult(RESULT_OK, Intent().putExtra(MusicActivity.MUSIC_PATH, adapter.getItem(position).path))
            finish()
        }
        viewModel = ViewModelProvider(this)[LocalMusicViewModel::class.java]
        viewModel.musicLiveData.observe(this) { adapter.setList(it) }
        // Each edit issues a fresh query, and its results arrive through musicLiveData to replace
        // the whole list.
        binding.etSearch.doAfterTextChanged { viewModel.queryMusicFromLocal(it.toString().trim()) }
        binding.ivBack.setOnClickListener { finish() }
        // The first query uses an empty text and runs after the observer is attached, so its
        // result reaches the list.
        viewModel.queryMusicFromLocal("")
    }

    class LocalMusicAdapter : BaseQuickAdapter<Music, BaseDataBindingHolder<ItemLocalMusicBinding>>(R.layout.item_local_music) {
        override fun convert(holder: BaseDataBindingHolder<ItemLocalMusicBinding>, item: Music) {
            holder.dataBinding?.run {
                tvName.text = item.name
                // The duration text comes from TimeUtils.formatDuration applied to the item's raw
                // duration value.
                tvDuration.text = TimeUtils.formatDuration(item.duration)
            }
        }
    }
}
