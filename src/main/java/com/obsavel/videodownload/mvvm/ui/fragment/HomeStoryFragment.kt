/*
 * Shows the story list in a pull-to-refresh RecyclerView, built like FollowingFragment but on a
 * HomeStoryViewModel scoped to this fragment alone. onCreateView reads the shared sort order,
 * starts loadStories and keeps the binding. onActivityCreated, which runs after it, wires the list
 * and observes stories and state, so the early result reaches the screen. EventBus STORY_REFRESH
 * events trigger a reload for as long as the fragment exists.
 */
package com.obsavel.videodownload.mvvm.ui.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.obsavel.maincomponent.event.MyEvent
import com.obsavel.videodownload.ad.BaseAdFragment
import com.obsavel.videodownload.mvvm.model.bean.User
import com.obsavel.videodownload.mvvm.ui.adapter.HomeStoryAdapter
import com.obsavel.videodownload.mvvm.viewmodel.HomeStoryViewModel
import d8.HomeStoryObserver
import d8.HomeStoryRefreshListener
import obtera.ins.fb.twitter.videodownloader.databinding.LayoutRecyclerViewBinding
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import config.BuildFlags

class HomeStoryFragment : BaseAdFragment() {

    var binding: LayoutRecyclerViewBinding? = null
    var adapter: HomeStoryAdapter? = null
    /**
     * viewModels() scopes the model to this fragment, so unlike FollowingViewModel it is not
     * shared with HomeFragment and lives only as long as this page.
     */
    val viewModel: HomeStoryViewModel by viewModels()

    val items: ArrayList<User> = ArrayList()
    var sortType = 0
    var dialog: Dialog? = null

    /**
     * Reads the same story_sort_type as FollowingFragment, so one saved choice orders both lists.
     * It returns 0 when there is no context or the read throws.
     */
    private fun readSortType(): Int {
        if (context == null) {
            return 0
        }
        return try {
            val mInstance =
                context!!.getSharedPreferences("video_download_info", Context.MODE_PRIVATE)
            mInstance.getInt("story_sort_type", 0)
        } catch (e: Exception) {
            val eToString = e.toString()
            if (BuildFlags.isDebug) {
                Thread.currentThread().name
            }
            0
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // binding is set in onCreateView, which runs before this callback, so the safe calls find
        // the new view.
        binding?.refreshLayout?.setColorSchemeResources(R.color.color_theme)
        binding?.refreshLayout?.setOnRefreshListener(HomeStoryRefreshListener(this))
        // The adapter is built on the fragment's items list, which outlives each view.
        adapter = HomeStoryAdapter(R.layout.item_following, items)
        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.itemAnimator = DefaultItemAnimator()
        binding?.recyclerView?.setHasFixedSize(true)

        // A separate HomeStoryRefreshListener instance handles item clicks; the one above handles
        // pulls.
        adapter?.setOnItemClickListener(HomeStoryRefreshListener(this))

        viewModel.stories.observe(viewLifecycleOwner, HomeStoryObserver(this, 0))
        viewModel.stateLiveData.observe(viewLifecycleOwner, HomeStoryObserver(this, 1))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        sortType = readSortType()
        viewModel.loadStories(context, sortType)
        // Guarded because onCreateView repeats for each new view, while registration lasts until
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return LayoutRecyclerViewBinding.bind(
            inflater.inflate(R.layout.layout_recycler_view, container, false)
        ).also {
            binding = it
        }.root
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        if (event.tag == MyEvent.STORY_REFRESH) {
            // Reloads with the sortType read when the view was created. An event that arrives with
            // no view still loads, and the view-bound observers show the latest result once a view
            // exists.
            viewModel.loadStories(context, sortType)
        }
    }
}
