/*
 * Shows a user's feed items in a three-column staggered grid with pull-to-refresh, load-more
 * paging and a selection mode that reveals a download bar. The "user" argument is read in
 * onCreate, onCreateView asks the view model for the first page with the user's pk and maxId, and
 * onViewCreated wires the listeners and the LiveData observers that receive the results. feedItems
 * is handed to the adapter by reference, so both see the same list. binding only exists between
 * onCreateView and onDestroyView, which is why every access to it is null-safe.
 */
package com.obsavel.videodownload.mvvm.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import b8.DialogClickListener

import com.obsavel.videodownload.ad.BaseAdFragment
import com.obsavel.videodownload.mvvm.model.bean.Item
import com.obsavel.videodownload.mvvm.model.bean.User
import com.obsavel.videodownload.mvvm.ui.adapter.UserFeedAdapter
import com.obsavel.videodownload.mvvm.viewmodel.UserDetailViewModel

import d8.FeedRefreshListener
import d8.FeedLiveDataObserver

import obtera.ins.fb.twitter.videodownloader.databinding.FragmentUserDynamicBinding

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

class UserFeedFragment : BaseAdFragment() {

    val viewModel by viewModels<UserDetailViewModel>()
    var binding: FragmentUserDynamicBinding? = null
    /**
     * Passed to the adapter as its data list, so the fragment and the adapter share this single
     * instance.
     */
    val feedItems: ArrayList<Item> = ArrayList()
    var adapter: UserFeedAdapter? = null
    var maxId = ""
    var user: User? = null
    /**
     * Stays null until code outside this class creates it, so the null-safe calls below do nothing
     * until then.
     */
    var selectedItems: HashSet<String>? = null
    var dialog: Dialog? = null

    val isEditMode: Boolean
        get() = adapter?.selectMode ?: false

    /**
     * Needs a non-empty set whose size equals the item count: with 12 items and 12 ids this is
     * true, and with 0 items and no selection it is false.
     */
    val isAllSelected: Boolean
        get() = selectedItems?.isNotEmpty() == true && selectedItems?.size == feedItems.size

    fun setEditMode(edit: Boolean) {
        adapter?.selectMode = edit
        // Cleared on both entry and exit, so every mode switch starts with nothing selected.
        selectedItems?.clear()
        if (edit) {
            binding?.layoutDownload?.layout?.visibility = View.VISIBLE
        } else {
            binding?.layoutDownload?.layout?.visibility = View.GONE
        }
        // Rebinds every row so that each one picks up the new selectMode.
        adapter?.notifyDataSetChanged()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        user = arguments?.getParcelable("user")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The request is made before the view exists. Its result is only read once the observers
        // are attached in onViewCreated.
        user?.run {
            viewModel.loadUserFeed(pk, maxId, true)
        }
        binding = FragmentUserDynamicBinding.inflate(inflater, container)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        binding?.layoutRecyclerView?.refreshLayout?.run {
            setColorSchemeResources(R.color.color_theme)
            setOnRefreshListener(FeedRefreshListener(this@UserFeedFragment))
        }
        UserFeedAdapter(R.layout.item_user_feed, feedItems).run {
            selectMode = false
            adapter = this
            loadMoreModule?.run {
                isEnableLoadMore = true
                isAutoLoadMore = true
                enableLoadMoreEndClick = true
                setOnLoadMoreListener(FeedRefreshListener(this@UserFeedFragment))
            }
            // the same listener also handles item clicks
            setOnItemClickListener(FeedRefreshListener(this@UserFeedFragment))
        }

        binding?.layoutRecyclerView?.recyclerView?.run {
            this.adapter = this@UserFeedFragment.adapter
            val layoutManager = StaggeredGridLayoutManager(
                3,
                StaggeredGridLayoutManager.VERTICAL
            )
            this.layoutManager = layoutManager
            itemAnimator = DefaultItemAnimator()
            setHasFixedSize(true)

        }

        // The download bar's click goes to a DialogClickListener built from this fragment and a
        // fixed code.
        binding?.layoutDownload?.layout?.setOnClickListener(DialogClickListener(this, 7))
        // Observers are tied to viewLifecycleOwner, so they stop when onDestroyView nulls binding.
        viewModel.stateLiveData.observe(viewLifecycleOwner, FeedLiveDataObserver(this, 0))
        viewModel.userFeed.observe(viewLifecycleOwner, FeedLiveDataObserver(this, 1))
    }

}
