/*
 * Shows favourited videos in a two-column staggered grid, loaded through
 * FavoriteViewModel.loadFavorites. Loading starts in onCreateView and is repeated on
 * pull-to-refresh and on save-success or refresh-player events from EventBus. The adapter reads
 * favoriteList, which the code here does not fill itself. The three observers on favorites,
 * favoriteStatus and stateLiveData, and the item click handlers, each receive this fragment as
 * FavoriteObserver or FavoriteRefreshListener instances.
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

import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.maincomponent.event.MyEvent
import com.obsavel.videodownload.ad.BaseAdFragment
import com.obsavel.videodownload.mvvm.ui.adapter.FavoriteAdapter
import com.obsavel.videodownload.mvvm.viewmodel.FavoriteViewModel

import obtera.ins.fb.twitter.videodownloader.databinding.LayoutRecyclerViewBinding

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import support.FavoriteObserver
import support.FavoriteRefreshListener

/**
 * 功    能：收藏
 */
class FavoriteFragment : BaseAdFragment() {
    val viewModel: FavoriteViewModel by viewModels()

    // 收藏数据
    val favoriteList = ArrayList<VideoFileData>()
    val selectedItems = ArrayList<Any>()
    private var adapter: FavoriteAdapter? = null

    private var binding: LayoutRecyclerViewBinding? = null

    var dialog: Dialog? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Started before the view exists; LiveData keeps the latest value, so a result that
        // arrives early is still delivered when the observers attach in onViewCreated.
        viewModel.loadFavorites(context)
        // 注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        binding = LayoutRecyclerViewBinding.bind(
            inflater.inflate(
                R.layout.layout_recycler_view,
                container, false
            )
        )
        return binding?.root;
    }

    /**
     * Registration lasts for the whole fragment, not just its view, which is why onCreateView
     * checks isRegistered before registering again when the view is recreated.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 取消注册EventBus
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * 事件响应
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        // Both handled tags lead to the same reload; any other tag is ignored.
        when (event.tag) {
            MyEvent.FAVORITE_SAVE_SUCCESS -> {
                // 查询收藏列表
                viewModel.loadFavorites(context)
            }
            MyEvent.REFRESH_PLAYER -> {
                viewModel.loadFavorites(context)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.refreshLayout?.setColorSchemeResources(music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R.color.color_theme)
        binding?.refreshLayout?.setOnRefreshListener {
            viewModel.loadFavorites(context)
        }

        adapter = FavoriteAdapter(
            R.layout.item_my_favorite, favoriteList
        )

        binding?.recyclerView?.adapter = adapter

        binding?.recyclerView?.run {
            // Two columns; items of differing height are packed column by column instead of in
            // aligned rows.
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            itemAnimator = DefaultItemAnimator()
            setHasFixedSize(true)
        }

        // Shown by the adapter while favoriteList is empty.
        adapter?.setEmptyView(R.layout.layout_favorite_empty)

        adapter?.setOnItemClickListener(FavoriteRefreshListener(this))
        // Only taps on this child view reach the child click listener registered below.
        adapter?.addChildClickViewIds(R.id.ivItemMyFavoriteCollection)
        adapter?.setOnItemChildClickListener(FavoriteRefreshListener(this))
        // 监听收藏列表
        viewModel.favorites.observe(viewLifecycleOwner, FavoriteObserver(this, 0))
        // 监听收藏状态
        viewModel.favoriteStatus.observe(viewLifecycleOwner, FavoriteObserver(this, 1))
        viewModel.stateLiveData.observe(viewLifecycleOwner, FavoriteObserver(this, 2))
    }
}
