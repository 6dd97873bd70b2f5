/*
 * Shows a user's IGTV entries in a three-column staggered grid, with pull-to-refresh, load-more
 * paging and a selection mode for batch downloads. The "user" argument is read in onCreate, and
 * onCreateView requests the first page with the user's pk and maxId. onViewCreated then attaches
 * the refresh, load-more and click listeners, plus observers on three view-model streams: state,
 * highlights and IGTV. selectItem and deselectItem keep the selectedItems id set and rewrite the
 * download bar's counter text after each change, and setEditMode resets both when the mode
 * switches. feedItems is the adapter's own data list.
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
import com.obsavel.videodownload.mvvm.model.bean.IGTVUserEdge
import com.obsavel.videodownload.mvvm.model.bean.User
import com.obsavel.videodownload.mvvm.ui.adapter.UserIGTVAdapter
import com.obsavel.videodownload.mvvm.viewmodel.UserDetailViewModel

import d8.IgtvLiveDataObserver
import d8.IgtvRefreshListener

import obtera.ins.fb.twitter.videodownloader.databinding.FragmentUserDynamicBinding

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

class UserIGTVFragment : BaseAdFragment() {
    val viewModel by viewModels<UserDetailViewModel>()
    var binding: FragmentUserDynamicBinding? = null
    val feedItems: ArrayList<IGTVUserEdge> = ArrayList()
    var adapter: UserIGTVAdapter? = null
    var maxId = ""
    var user: User? = null
    var selectedItems: HashSet<String>? = null
    var dialog: Dialog? = null

    /**
     * Creates the set on first use, so selection works even when nothing has been selected before.
     * Because HashSet drops duplicates, selecting "a", "b", then "a" gives a count of 2.
     */
    fun selectItem(feedId: String) {
        if (selectedItems == null)
            selectedItems = HashSet()
        selectedItems?.add(feedId)
        // The counter is only refreshed while the fragment has a context and a view binding.
        // Otherwise the id is still stored, but the text is left as it was.
        context?.let {
            binding?.layoutDownload?.batchContent?.run {
                // Puts the selected count into the str_download format string, with 0 used when
                // the set is null.
                text = String.format(
                    it.resources.getString(R.string.str_download),
                    (selectedItems?.size ?: 0).toString()
                )
            }
        }
    }

    /**
     * Does nothing at all if selectItem has never created the set. Removing an id that is not in
     * the set leaves the count and text as they were.
     */
    fun deselectItem(feedId: String) {
        selectedItems?.run {
            remove(feedId)
            context?.let {
                binding?.layoutDownload?.batchContent?.run {
                    text = String.format(
                        it.resources.getString(R.string.str_download),
                        (selectedItems?.size ?: 0).toString()
                    )
                }
            }
        }
    }

    val isEditMode: Boolean
        get() = adapter?.selectMode ?: false

    /**
     * True only for a non-empty set whose size equals feedItems.size. With 5 entries and 5 ids it
     * is true, and with an empty list it is false.
     */
    val isAllSelected: Boolean
        get() = selectedItems?.isNotEmpty() == true && selectedItems?.size == feedItems.size

    fun setEditMode(edit: Boolean) {
        adapter?.selectMode = edit
        // Runs before the counter is formatted, so entering edit mode always shows a count of 0.
        selectedItems?.clear()
        if (edit) {
            binding?.layoutDownload?.layout?.visibility = View.VISIBLE
            context?.let {
                binding?.layoutDownload?.batchContent?.run {
                    text = String.format(
                        it.resources.getString(R.string.str_download),
                        (selectedItems?.size ?: 0).toString()
                    )
                }
            }
        } else {
            binding?.layoutDownload?.layout?.visibility = View.GONE
        }
        // Rebinds every row so that each one reflects the new selectMode.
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
        // Asks for the first page before the view is inflated. The data reaches the screen through
        // the observers registered in onViewCreated.
        user?.run {
            viewModel.loadUserIgtv(pk, maxId, true)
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
            setOnRefreshListener(IgtvRefreshListener(this@UserIGTVFragment))
        }
        // The adapter is built with feedItems, so later changes to that list become the adapter's
        // data.
        UserIGTVAdapter(R.layout.item_user_feed, feedItems).run {
            selectMode = false
            adapter = this
            loadMoreModule?.run {
                isEnableLoadMore = true
                isAutoLoadMore = true
                enableLoadMoreEndClick = true
                // The same IgtvRefreshListener type handles refresh, load-more and item clicks,
                // each through a separate instance bound to this fragment.
                setOnLoadMoreListener(IgtvRefreshListener(this@UserIGTVFragment))
            }
            // the same listener also handles item clicks
            setOnItemClickListener(IgtvRefreshListener(this@UserIGTVFragment))
        }

        binding?.layoutRecyclerView?.recyclerView?.run {
            this.adapter = this@UserIGTVFragment.adapter
            val layoutManager = StaggeredGridLayoutManager(
                3,
                StaggeredGridLayoutManager.VERTICAL
            )
            this.layoutManager = layoutManager
            itemAnimator = DefaultItemAnimator()
            setHasFixedSize(true)

        }

        // The download bar's click is handled by a DialogClickListener built from this fragment
        // and a fixed code.
        binding?.layoutDownload?.layout?.setOnClickListener(DialogClickListener(this, 8))
        // Each observer gets its own fixed code and is tied to viewLifecycleOwner, so none of them
        // outlives the binding.
        viewModel.stateLiveData.observe(viewLifecycleOwner, IgtvLiveDataObserver(this, 0))
        viewModel.userHighlights.observe(viewLifecycleOwner, IgtvLiveDataObserver(this, 1))
        viewModel.userIgtv.observe(viewLifecycleOwner, IgtvLiveDataObserver(this, 2))
    }

}
