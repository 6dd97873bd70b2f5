/*
 * Searches templates. A submitted text or a tapped history entry goes through search, which fills
 * the box, keeps the keyword and asks SearchViewModel to search. Each history update refreshes the
 * list, and every update after the first load swaps in a MaterialFragment for the kept keyword.
 */
package com.zalriren.beatly.activity

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.viewmodel.SearchViewModel
import binding.ActivitySearchBinding
import com.zalriren.beatly.adapter.SearchHistoryAdapter
import com.zalriren.beatly.fragment.MaterialFragment
import com.zalriren.common.activity.BaseActivity
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

/**
 * Searches templates by a typed or earlier text; each search is kept in the history, and its
 * templates replace the history once it is stored.
 */
class SearchActivity : BaseActivity() {
    lateinit var binding: ActivitySearchBinding
    val adapter = SearchHistoryAdapter()
    lateinit var viewModel: SearchViewModel
    var keyword: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search)
        binding.rvHistory.layoutManager = LinearLayoutManager(this)
        binding.rvHistory.adapter = adapter
        // History rows carry their text as the view tag, which is cast to String here.
        adapter.setClickListener { search(it.tag as String) }
        viewModel = ViewModelProvider(this)[SearchViewModel::class.java]
        viewModel.histories.observe(this) {
            adapter.setList(it)
            // The first history load only shows the list; only later updates switch to the
            // results.
            if (!viewModel.isFirstLoad()) showResults()
        }
        binding.ivBack.setOnClickListener { finish() }
        binding.tvDeleteAll.setOnClickListener { viewModel.deleteAllHistories() }
        // Returns true, consuming the action, only for the search key; other IME actions are left
        // to the system.
        binding.etSearch.setOnEditorActionListener { view, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) search(view.text.toString().trim()) }
        }
        viewModel.loadHistories()
    }

    fun search(text: String) {
        // Empty text, including a blank box after trimming, starts no search.
        if (text.isEmpty()) return
        binding.etSearch.setText(text)
        keyword = text
        viewModel.search(text)
    }

    private fun showResults() {
        binding.layoutHistory.visibility = View.GONE
        binding.flContainer.visibility = View.VISIBLE
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_container, MaterialFragment.newInstance(0, 0, keyword, null, 0)).commit()
    }
}
