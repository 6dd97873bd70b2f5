/*
 * Lists saved works in a two-column grid for ticking, and deletes the ticked ones by id through
 * WorksViewModel, whose works list refills the adapter.
 */
package com.zalriren.beatly.activity

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.viewmodel.WorksViewModel
import binding.ActivityWorksManagerBinding
import com.zalriren.beatly.adapter.WorksAdapter
import com.zalriren.common.activity.BaseActivity
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

/**
 * Ticks works, all or some, and deletes the ticked ones.
 */
class WorksManagerActivity : BaseActivity() {
    lateinit var binding: ActivityWorksManagerBinding
    lateinit var adapter: WorksAdapter
    lateinit var viewModel: WorksViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_works_manager)
        // Runs on each tick, after adapter has been assigned, so reading adapter here works;
        // delete stays enabled while any work is checked.
        adapter = WorksAdapter(true, { binding.tvDelete.isEnabled = adapter.data.any { it.isChecked } }, null)
        binding.rvWorks.layoutManager = GridLayoutManager(this, 2)
        binding.rvWorks.adapter = adapter
        viewModel = ViewModelProvider(this)[WorksViewModel::class.java]
        viewModel.works.observe(this) {
            adapter.setList(it)
            // A freshly delivered list starts with delete disabled until a tick turns it on.
            binding.tvDelete.isEnabled = false
        }
        binding.ivBack.setOnClickListener { finish() }
        binding.tvSelectAll.setOnClickListener { adapter.selectAll() }
        binding.tvDelete.setOnClickListener {
            viewModel.deleteWorkByIds(adapter.data.filter { it.isChecked }.map { it.id })
        }
        // Requested after the observer is attached, so the answer reaches the grid.
        viewModel.getWorks()
    }
}
