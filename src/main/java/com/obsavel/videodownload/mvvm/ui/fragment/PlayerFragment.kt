/*
 * Shows one media list, chosen by the "mediaType" argument, in a pull-to-refresh RecyclerView,
 * either as a one-column list or as a two-column grid. loadData runs the load in PlayerViewModel's
 * scope. playerLiveData refills the list the adapter holds, and stateLiveData drives the spinner.
 * Reloads come from view creation, pull-to-refresh, EventBus events and the host's onSortChanged,
 * and each uses the sort and item-type fields as they are at that moment.
 */
package com.obsavel.videodownload.mvvm.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.sysalor.ad.AdManager
import com.obsavel.maincomponent.event.MyEvent
import com.obsavel.videodownload.ad.BaseAdFragment
import com.obsavel.videodownload.mvvm.ui.adapter.PlayerAdapter
import com.obsavel.videodownload.mvvm.viewmodel.PlayerViewModel
import config.BuildFlags
import obtera.ins.fb.twitter.videodownloader.databinding.LayoutRecyclerViewProgressBinding
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import adlog.AdLogger
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import prefs.PrefUtils
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import coroutine.LoadingState
import adstats.AdStatistics

class PlayerFragment : BaseAdFragment() {
    private var progressBinding: LayoutRecyclerViewProgressBinding? = null
    private var adapter: PlayerAdapter? = null

    val viewModel: PlayerViewModel by viewModels()
    private var sortType = 0
    private var sortReverse = false
    /**
     * Read from the "mediaType" argument in onCreateView (default 0), passed to every load and
     * exposed as playerType.
     */
    private var mediaType = 0
    /**
     * The adapter is built with this very instance, so it is only cleared and refilled, never
     * reassigned.
     */
    private val data = ArrayList<VideoFileData>()
    private val extraItems = ArrayList<Any>()
    private var itemType = 1

    private var resumed = true
    /**
     * Returns a copy, so changing it does not change what the adapter shows.
     */
    val dataList: MutableList<Any> get() = ArrayList<Any>(data)
    val playerType get() = mediaType

    fun onSortChanged(sortType: Int, sortReverse: Boolean) {
        this.sortType = sortType
        this.sortReverse = sortReverse
        loadData(sortType, itemType, true, sortReverse)
    }

    /** Loads the player list for the current media type in the view model's scope. */
    fun loadData(sortType: Int, itemType: Int, isRefresh: Boolean, sortReverse: Boolean) {
        val model = viewModel
        val currentContext = context
        val currentMediaType = mediaType
        AdLogger.logger.log("广告")
        AdStatistics.record()
        // A detached fragment has no context, so nothing is launched, but the log and statistic
        // calls above still run on every call.
        if (currentContext != null) {
            val onError: (Throwable) -> Unit = { model.onLoadError(it) }
            val onComplete: () -> Unit = { model.onLoadComplete() }
            // The load runs in the view model's scope, so destroying this view does not cancel it.
            // The catch sends an Exception from loadPlayerData to onLoadError, and the handler
            // does the same for any other Throwable. The finally block runs onComplete on every
            // exit.
            model.viewModelScope.launch(CoroutineExceptionHandler { _, throwable -> onError(throwable) }) {
                try {
                    model.loadPlayerData(
                        isRefresh,
                        currentMediaType,
                        currentContext,
                        sortType,
                        sortReverse,
                        itemType
                    )
                } catch (e: Exception) {
                    onError(e)
                } finally {
                    onComplete()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Saved choices are read before the first load. The defaults are sort 0, not reversed, and
        // item type 1 (grid).
        sortType = PrefUtils.getInt(context, 0, "sort_type")
        sortReverse = PrefUtils.getBoolean(context, "sort_reverse", false)
        itemType = PrefUtils.getInt(context, 1, "item_type")
        arguments?.let {
            mediaType = it.getInt("mediaType", 0)
        }
        // The load starts before the RecyclerView exists. LiveData hands its latest value to the
        // observer added in onViewCreated, so an early result is still shown.
        loadData(sortType, itemType, true, sortReverse)
        // onCreateView runs again each time the view is recreated on the same instance, and
        // EventBus throws on a second registration of one subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        progressBinding = LayoutRecyclerViewProgressBinding.inflate(inflater, container, false)
        return progressBinding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here instead of in onDestroyView keeps events arriving while the view is
        // gone. The handlers only start loads, which need no view.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        progressBinding = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(myEvent: MyEvent) {
        when (myEvent.tag) {
            MyEvent.PERMISSION_SD_SUCCESS -> {
                // Only reloads when there is no data yet
                if (data.isNotEmpty()) {
                    AdLogger.logger.log("广告")
                    AdStatistics.record()
                } else {
                    loadData(sortType, itemType, true, sortReverse)
                }
            }
            MyEvent.REFRESH_PLAYER -> {
                loadData(sortType, itemType, true, sortReverse)
            }
            MyEvent.PLAYER_DEFAULT_REFRESH -> {
                // Only the page with media type 0 reloads, and only while AdManager reports
                // "play_ad" as configured.
                if (mediaType == 0) {
                    if (AdManager.getInstance().isConfigured("play_ad")) {
                        loadData(sortType, itemType, true, sortReverse)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressBinding?.srlRefresh?.setColorSchemeResources(R.color.color_theme)
        progressBinding?.srlRefresh?.setOnRefreshListener {
            loadData(sortType, itemType, true, sortReverse)
        }

        val adapter = PlayerAdapter(data).also { it.viewModel = viewModel }
        this.adapter = adapter

        // Falls back to 1 (grid) when there is no context or the read throws.
        val itemType = context?.let {
            try {
                it.getSharedPreferences("video_download_info", Context.MODE_PRIVATE)
                    .getInt("item_type", 1)
            } catch (e: Exception) {
                val message = e.toString()
                if (BuildFlags.isDebug && message != null) {
                    Thread.currentThread().name
                }
                1
            }
        } ?: 1
        // Runs after this.adapter is assigned, so the grid branch can attach its item-click
        // listener. The observer below may switch the layout again once rows arrive.
        showItemType(itemType)

        progressBinding?.rvRecyclerView?.adapter = this.adapter
        progressBinding?.rvRecyclerView?.itemAnimator = DefaultItemAnimator()
        progressBinding?.rvRecyclerView?.setHasFixedSize(true)

        this.adapter?.setOnItemLongClickListener { adapter, _, position ->
            viewModel.onItemLongClick(requireActivity(), adapter.getItem(position))
            return@setOnItemLongClickListener true
        }

        this.adapter?.addChildClickViewIds(R.id.llItemShare)
        this.adapter?.addChildClickViewIds(R.id.llItemMore)
        this.adapter?.addChildClickViewIds(R.id.llItemPlayerViewMore)
        // Only the three ids registered above report here, and the view model tells them apart by
        // view.id.
        this.adapter?.setOnItemChildClickListener { baseQuickAdapter, view, i ->
            viewModel.onItemChildClick(requireActivity(), view.id, baseQuickAdapter.getItem(i))
        }

        viewModel.playerLiveData.observe(viewLifecycleOwner) { list ->
            data.clear()
            data.addAll(list as List<VideoFileData>)
            // The list/grid toggle re-types the media rows: the layout (and later reloads) follow them.
            data.firstOrNull { it.itemType == 0 || it.itemType == 1 }?.let {
                // Example: rows typed 3, 0, 0 give 0, so the view becomes a list and later loads
                // ask for item type 0. If no row is typed 0 or 1, the layout and the field stay as
                // they were.
                this.itemType = it.itemType
                showItemType(it.itemType)
            }
            this.adapter?.notifyDataSetChanged()
        }

        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            progressBinding?.srlRefresh?.isRefreshing = (it as LoadingState).isRefresh
        }
    }

    /** 0: a single-column list; any other value: a two-column grid, the only one with an item-click listener. */
    private fun showItemType(itemType: Int) {
        val list = progressBinding?.rvRecyclerView ?: return
        if (itemType == 0) {
            // GridLayoutManager extends LinearLayoutManager, so the second test is needed. Without
            // it, a grid would pass as a list and never be replaced.
            if (list.layoutManager !is LinearLayoutManager || list.layoutManager is GridLayoutManager) {
                list.layoutManager = LinearLayoutManager(context)
                // List rows get no item-click listener, but they still answer long presses and the
                // registered child clicks.
                this.adapter?.setOnItemClickListener(null)
            }
        } else if (list.layoutManager !is GridLayoutManager) {
            list.layoutManager = GridLayoutManager(context, 2)
            this.adapter?.setOnItemClickListener { adapter, _, position ->
                viewModel.onItemClick(requireActivity(), adapter.getItem(position))
            }
        }
    }
}
