/*
 * Shows one user's stories: a horizontal strip of EdgeX items on top and a three-column staggered
 * grid of story media below, with pull-to-refresh, load-more and a selection mode for downloading.
 * onCreate reads the user from the arguments, onCreateView asks the view model to load that user's
 * stories before any view exists, and onViewCreated builds both adapters over this fragment's own
 * lists and then observes three LiveData streams. Every click, refresh, load-more and observer
 * callback goes through a shared listener object built with this fragment and an index. The
 * binding is cleared in onDestroyView, so all view access uses safe calls.
 */
package com.obsavel.videodownload.mvvm.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import b8.DialogClickListener
import com.obsavel.videodownload.ad.BaseAdFragment
import com.obsavel.videodownload.mvvm.model.bean.EdgeX
import com.obsavel.videodownload.mvvm.model.bean.ReelsMediaItem
import com.obsavel.videodownload.mvvm.model.bean.User
import com.obsavel.videodownload.mvvm.ui.adapter.UserStoryAdapter
import com.obsavel.videodownload.mvvm.ui.adapter.UserTrayEdgeAdapter
import com.obsavel.videodownload.mvvm.viewmodel.UserDetailViewModel
import d8.StoryLiveDataObserver
import d8.StoryRefreshListener
import obtera.ins.fb.twitter.videodownloader.databinding.FragmentUserTrayBinding
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

class UserStoryFragment : BaseAdFragment() {
    var binding: FragmentUserTrayBinding? = null
    var user: User? = null
    /**
     * The adapter is given this list itself, so any change to it must be followed by an adapter
     * notify before it shows on screen.
     */
    val storyData: ArrayList<ReelsMediaItem> = arrayListOf()
    var storyAdapter: UserStoryAdapter? = null
    val edgeList: ArrayList<EdgeX> = arrayListOf()
    var edgeAdapter: UserTrayEdgeAdapter? = null
    val viewModel by viewModels<UserDetailViewModel>()
    var dialog: Dialog? = null
    /**
     * While this is null, isAllSelected is always false and setEditMode skips clearing the
     * selection.
     */
    var selectedItems: HashSet<Any>? = null

    /**
     * For example, 4 selected out of 4 stories gives true, while an empty selection with an empty
     * storyData gives false because of the isNotEmpty check.
     */
    val isAllSelected
        get() = selectedItems?.isNotEmpty() == true && selectedItems?.size == storyData.size

    val isEditMode
        get() = storyAdapter?.selectMode == true

    /**
     * A full redraw is needed because every item's look depends on the mode, and any old selection
     * is dropped whichever way the mode changes.
     */
    fun setEditMode(selectMode: Boolean) {
        storyAdapter?.selectMode = selectMode
        selectedItems?.clear()
        if (selectMode) {
            binding?.layoutDownload?.layout?.visibility = View.VISIBLE
        } else {
            binding?.layoutDownload?.layout?.visibility = View.GONE
        }
        storyAdapter?.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the "user" argument is missing, user stays null and no story load is started.
        user = arguments?.getParcelable("user")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (user != null) {
            // Results come back through LiveData that is observed later in onViewCreated, and
            // LiveData hands its latest value to a new observer, so a load that finishes early is
            // not lost.
            viewModel.loadUserStories(context, user!!.pk, true)
        }
        return FragmentUserTrayBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so dropping the binding keeps it from holding
        // destroyed views.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.srlRefresh?.setColorSchemeResources(R.color.color_theme)
        // The second argument selects which callback of this fragment the shared listener runs.
        binding?.srlRefresh?.setOnRefreshListener(StoryRefreshListener(this@UserStoryFragment, 0))

        edgeAdapter = UserTrayEdgeAdapter(R.layout.item_user_tray_edge, edgeList)
        binding?.rvRecyclerViewTop?.adapter = edgeAdapter
        binding?.rvRecyclerViewTop?.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding?.rvRecyclerViewTop?.itemAnimator = DefaultItemAnimator()
        binding?.rvRecyclerViewTop?.setHasFixedSize(true)
        edgeAdapter?.setOnItemClickListener(StoryRefreshListener(this@UserStoryFragment, 1))

        storyAdapter = UserStoryAdapter(R.layout.item_user_feed, storyData)
        storyAdapter?.selectMode = false
        storyAdapter?.setOnItemClickListener(StoryRefreshListener(this@UserStoryFragment, 2))
        // Together these make the adapter ask for the next page on its own near the end of the
        // list, even when the first page does not fill the screen.
        storyAdapter?.loadMoreModule?.isEnableLoadMore = true
        storyAdapter?.loadMoreModule?.isAutoLoadMore = true
        storyAdapter?.loadMoreModule?.isEnableLoadMoreIfNotFullPage = true
        storyAdapter?.loadMoreModule?.setOnLoadMoreListener(
            StoryRefreshListener(this@UserStoryFragment, 3)
        )
        binding?.rvRecyclerView?.adapter = storyAdapter
        // Three columns per row, scrolling vertically.
        binding?.rvRecyclerView?.layoutManager = StaggeredGridLayoutManager(3, RecyclerView.VERTICAL)
        binding?.rvRecyclerView?.itemAnimator = DefaultItemAnimator()
        binding?.rvRecyclerView?.setHasFixedSize(true)

        binding?.layoutDownload?.layout?.setOnClickListener(DialogClickListener(this@UserStoryFragment, 9))

        // Bound to viewLifecycleOwner, these observers are removed with the view and added again
        // when a new view is created.
        viewModel.stateLiveData.observe(viewLifecycleOwner, StoryLiveDataObserver(this@UserStoryFragment, 0))
        viewModel.userHighlightReels.observe(viewLifecycleOwner, StoryLiveDataObserver(this@UserStoryFragment, 1))
        viewModel.userStories.observe(viewLifecycleOwner, StoryLiveDataObserver(this@UserStoryFragment, 2))
    }
}
