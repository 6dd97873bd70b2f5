/*
 * Shows one hashtag's header, with a round avatar and its name, above a three-column grid of its
 * media that TagDetailViewModel loads page by page. The cursor field is the state that links the
 * refresh, load-more and tagVideos observer paths. Refresh clears it, load-more sends it, and the
 * observer uses it to choose between replacing and appending a page, then stores the page's end
 * cursor. A long press puts the adapter into selection mode, which shows the download bar and
 * swaps the back icon. Back or a tap on the bar leaves that mode.
 */
package com.obsavel.videodownload.mvvm.ui.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View

import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.obsavel.videodownload.mvvm.model.bean.HashTagDetail
import com.obsavel.videodownload.mvvm.model.bean.TagDetailNodeEdge
import com.obsavel.videodownload.mvvm.ui.adapter.TagDetailAdapter
import com.obsavel.videodownload.mvvm.viewmodel.TagDetailViewModel

import obtera.ins.fb.twitter.videodownloader.databinding.ActivityTagDetailBinding

import java.util.ArrayList
import java.util.HashSet

import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.obsavel.videodownload.mvvm.model.bean.EdgeHashtagToMedia

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

class TagDetailActivity : BaseActivity() {

    private lateinit var binding: ActivityTagDetailBinding
    private var adapter: TagDetailAdapter? = null
    private var tagDetail: HashTagDetail? = null
    private var selectedIds: HashSet<Any>? = null
    private var dialog: Dialog? = null
    private val feedItems = ArrayList<TagDetailNodeEdge>()
    val viewModel by viewModels<TagDetailViewModel>()

    /**
     * An empty value means the next tagVideos page replaces the list. Otherwise it holds the end
     * cursor of the last page received.
     */
    private var cursor = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTagDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // If the extra is missing, tagDetail is null, so loadTagDetail gets a null name and
        // loadTagVideos gets "".
        tagDetail = intent.getParcelableExtra("key_tag_detail")
        Glide.with(this).load(tagDetail?.profile_pic_url).apply(RequestOptions.bitmapTransform(CircleCrop())).into(binding.ivTagDetailAvatar)
        binding.tvTagDetailFullName.text = tagDetail?.name

        binding.ivTagDetailBack.setOnClickListener { onBackPressed() }

        binding.layoutRecyclerView.refreshLayout.setColorSchemeResources(R.color.color_theme)
        binding.layoutRecyclerView.refreshLayout.setOnRefreshListener {
            // Clearing the cursor before reloading makes the next received page replace the grid
            // rather than append to it.
            cursor = ""
            viewModel.loadTagDetail(tagDetail?.name, true)
        }
        adapter = TagDetailAdapter(R.layout.item_user_feed, feedItems).apply {
            selectionMode = false
            loadMoreModule?.isEnableLoadMore = true
            loadMoreModule?.isAutoLoadMore = true
            // This lets load-more fire even when the first page is too short to fill the screen.
            loadMoreModule?.isEnableLoadMoreIfNotFullPage = true
        }
        binding.layoutRecyclerView.recyclerView.adapter = adapter
        binding.layoutRecyclerView.recyclerView.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        binding.layoutRecyclerView.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.layoutRecyclerView.recyclerView.setHasFixedSize(true)

        adapter?.apply {
            loadMoreModule?.apply {
                setOnLoadMoreListener {
                    // Sends the cursor that the tagVideos observer last stored, so each request
                    // continues after the previous page.
                    viewModel.loadTagVideos(tagDetail?.name ?: "", cursor, false)
                }
                isEnableLoadMore = true
            }
        }

        // A long press on any item only switches on selection mode. Returning true consumes the
        // event.
        adapter?.setOnItemLongClickListener { adapter, view, position ->
            setEditMode(true)
            return@setOnItemLongClickListener true
        }

        binding.layoutDownload.layout.setOnClickListener {
            // cancel selection
            setEditMode(false)
            selectedIds?.clear()
        }
        binding.ivTagDetailDownload.setOnClickListener {
            if ((selectedIds?.size ?: 0) > 0) {
                dialog?.show()
            }
        }

        // The first page (no cursor yet) replaces the list, a next page is added; its end cursor
        // is where the next page starts.
        viewModel.tagVideos.observe(this, Observer<Any?> {
            val page = it as EdgeHashtagToMedia
            // For example, the first page arrives while the cursor is "" and is set as the list.
            // If its end_cursor is "X", the next page is requested with "X" and added after it.
            if (cursor.isEmpty()) adapter?.setList(page.edges) else adapter?.addData(page.edges)
            cursor = page.page_info?.end_cursor ?: ""
            // When has_next_page is true, loadMoreComplete lets loading continue. When it is false
            // or page_info is null, loadMoreEnd stops further requests.
            if (page.page_info?.has_next_page == true) adapter?.loadMoreModule?.loadMoreComplete()
            else adapter?.loadMoreModule?.loadMoreEnd()
            binding.layoutRecyclerView.refreshLayout.isRefreshing = false
        })

        // Any emission of stateLiveData closes the dialog if it is showing.
        viewModel.stateLiveData.observe(this, Observer<Any?> {
            if (dialog?.isShowing == true) {
                dialog?.dismiss()
            }
        })

        // The first load passes false, while pull-to-refresh passes true.
        viewModel.loadTagDetail(tagDetail?.name, false)

    }

    fun setEditMode(isEdit: Boolean) {
        adapter?.selectionMode = isEdit
        if (isEdit) {
            binding.layoutDownload.layout.visibility = View.VISIBLE
            binding.ivTagDetailBack.setImageResource(R.drawable.ic_story_close)
        } else {
            binding.layoutDownload.layout.visibility = View.GONE
            binding.ivTagDetailBack.setImageResource(R.drawable.ic_tab_back)
        }
        // Every row is rebound so that visible items pick up the new selection mode.
        adapter?.notifyDataSetChanged()
    }

    override fun onBackPressed() {

        // While selection mode is on, back only leaves that mode and the activity stays open.
        if(adapter?.selectionMode == true ) {
            setEditMode(false)
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        const val EMPTY_STATE = 0
    }

}
