/*
 * Picks a music for the caller from lists grouped by category. The view model's type list fills
 * the category column and selects its first entry, and a category selection fetches that
 * category's musics into MusicListAdapter. DownloadManager's progress and ended LiveData update a
 * percentage in the row tagged "status:" plus the task tag, and redraw the list when a task ends.
 * A selection returns the music id and target path under MUSIC_ID and MUSIC_PATH; a song from
 * LocalMusicActivity is passed back as its own result.
 */
package com.zalriren.beatly.activity

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.viewmodel.MusicViewModel
import binding.ActivityMusicBinding
import com.liulishuo.okdownload.DownloadTask
import com.sysalor.datasource.tempo.bean.MaterialMusic
import com.zalriren.beatly.adapter.MusicAdapter
import com.zalriren.beatly.adapter.MusicListAdapter
import com.zalriren.common.activity.BaseActivity
import materialdownload.DownloadManager
import materialdownload.DownloadPaths
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

/**
 * Music by category. A music is downloaded and unpacked by its taps; once chosen, its id and
 * unpacked folder go back to the caller; a song picked on the phone goes back by its file.
 */
class MusicActivity : BaseActivity() {
    lateinit var binding: ActivityMusicBinding
    val typeAdapter = MusicAdapter()
    lateinit var listAdapter: MusicListAdapter
    lateinit var viewModel: MusicViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_music)
        // The caller's music id arrives under MUSIC_ID and defaults to -1 when absent.
        listAdapter = MusicListAdapter(this, -1, intent.getIntExtra(MUSIC_ID, -1))
        binding.layoutMusic.rvType.layoutManager = LinearLayoutManager(this)
        binding.layoutMusic.rvType.adapter = typeAdapter
        binding.layoutMusic.rvMusic.layoutManager = LinearLayoutManager(this)
        binding.layoutMusic.rvMusic.adapter = listAdapter
        viewModel = ViewModelProvider(this)[MusicViewModel::class.java]
        typeAdapter.setOnSelectedListener {
            // The whole category list is redrawn so that both the old and the new selection
            // repaint, and then the musics of the selected id are fetched.
            typeAdapter.notifyDataSetChanged()
            viewModel.fetchMusics(typeAdapter.selectedId)
        }
        // The screen ends with a result only when selectedItem is non-null.
        listAdapter.setOnSelectionListener { listAdapter.selectedItem?.let { choose(it) } }
        viewModel.musicTypeList.observe(this) {
            typeAdapter.setList(it.typeList)
            // With an empty type list nothing is selected and no musics are fetched.
            if (typeAdapter.data.isNotEmpty()) typeAdapter.selectItem(0)
        }
        viewModel.musicList.observe(this) {
            // Another category: the chosen music is found again by its id only.
            listAdapter.selectedPosition = -1
            listAdapter.setList(it.list)
        }
        DownloadManager.progress.observe(this) { showProgress(it) }
        DownloadManager.ended.observe(this) { listAdapter.notifyDataSetChanged() }
        binding.ivBack.setOnClickListener { finish() }
        binding.tvLocal.setOnClickListener { startActivityForResult(Intent(this, LocalMusicActivity::class.java), REQUEST_LOCAL) }
        viewModel.fetchMusicTypeList()
    }

    /** A song from the phone goes back to the caller as a downloaded one does, by its path. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_LOCAL || resultCode != RESULT_OK || data == null) return
        setResult(RESULT_OK, data)
        finish()
    }

    private fun showProgress(task: DownloadTask) {
        val info = DownloadManager.getProgress(task) ?: return
        // A zero total is skipped so that the division never sees it. For example, 3,000 of 12,000
        // bytes gives 300000 / 12000 = 25, shown through the percentage string.
        if (info.totalLength > 0) {
            // The row is found by its view tag, so a row that is scrolled away or not yet bound
            // gets no update.
            binding.layoutMusic.rvMusic.findViewWithTag<TextView>("status:${task.tag}")?.text =
                getString(R.string.percentage, (info.totalOffset * 100 / info.totalLength).toInt())
        }
    }

    private fun choose(music: MaterialMusic) {
        setResult(RESULT_OK, Intent().putExtra(MUSIC_ID, music.id)
            .putExtra(MUSIC_PATH, DownloadPaths.store.getTargetPath(music.downZipUrl, 2)))
        finish()
    }

    companion object {
        const val MUSIC_ID = "music_id"
        const val MUSIC_PATH = "music_path"
        const val REQUEST_LOCAL = 1
    }
}
