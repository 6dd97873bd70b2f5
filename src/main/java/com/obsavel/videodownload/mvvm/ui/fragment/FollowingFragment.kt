/*
 * Shows the followed-user list in a pull-to-refresh RecyclerView. onCreateView reads the saved
 * sort order and asks the activity-scoped FollowingViewModel to load before the view exists.
 * onViewCreated then wires the list and observes the model's following and state LiveData, so the
 * result is shown once an observer is attached. An EventBus STORY_REFRESH event repeats the load
 * with the same sort order. The EventBus registration spans the fragment's lifetime, while the
 * binding spans only the view's.
 */
package com.obsavel.videodownload.mvvm.ui.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.obsavel.maincomponent.event.MyEvent
import com.obsavel.videodownload.ad.BaseAdFragment
import com.obsavel.videodownload.mvvm.model.bean.User
import com.obsavel.videodownload.mvvm.ui.adapter.FollowingAdapter
import com.obsavel.videodownload.mvvm.viewmodel.FollowingViewModel
import d8.FollowingActionListener
import d8.FollowingObserver
import obtera.ins.fb.twitter.videodownloader.databinding.LayoutRecyclerViewBinding
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import config.BuildFlags

class FollowingFragment : BaseAdFragment() {

    var binding: LayoutRecyclerViewBinding? = null
    var adapter: FollowingAdapter? = null
    /**
     * activityViewModels gives every fragment of the activity that asks for it the same instance,
     * so HomeFragment observes the very model this fragment loads.
     */
    val viewModel: FollowingViewModel by activityViewModels()
    val items: ArrayList<User> = ArrayList()
    var sortType = 0
    var dialog: Dialog? = null
    /**
     * Returns the stored story_sort_type, the same key HomeStoryFragment reads. It yields 0 when
     * the fragment has no context or the preference read throws, so 0 also acts as the default
     * order.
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

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        sortType = readSortType()
        viewModel.loadFollowing(context, sortType, false)
        // onCreateView runs again whenever the view is recreated while the fragment lives on, so
        // the check avoids a second registration; onDestroy undoes it once.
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
        // Dropped so the fragment holds no destroyed view; every use of binding goes through safe
        // calls.
        binding = null
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        if (event.tag == MyEvent.STORY_REFRESH) {
            // Uses the sortType cached in onCreateView, so a sort change saved since then is not
            // read until the view is rebuilt.
            viewModel.loadFollowing(context, sortType, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.refreshLayout?.setColorSchemeResources(R.color.color_theme)
        // Pull-to-refresh and item clicks each get their own FollowingActionListener instance.
        binding?.refreshLayout?.setOnRefreshListener(FollowingActionListener(this))
        adapter = FollowingAdapter(R.layout.item_following, items)
        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.itemAnimator = DefaultItemAnimator()
        binding?.recyclerView?.setHasFixedSize(true)

        adapter?.setOnItemClickListener(FollowingActionListener(this))

        // Both observers are bound to the view lifecycle: updates stop when the view is destroyed,
        // and the latest value is delivered again to the next view.
        viewModel.following.observe(viewLifecycleOwner, FollowingObserver(this, 0))
        viewModel.stateLiveData.observe(viewLifecycleOwner, FollowingObserver(this, 1))
    }
}
