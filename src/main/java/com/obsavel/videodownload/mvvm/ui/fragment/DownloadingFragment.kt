/*
 * Shows the download tasks still in progress in a vertical list, fed by a DownloadingViewModel
 * that loads tasks on request. Each queryAllTask result arrives through downloadingTasks, whose
 * observer copies it into downloadList, the list the adapter reads. Resume, un-hiding and a
 * delete-success event all start a query. A shared task LiveData either starts one more query or
 * just redraws the rows, depending on two flags. When the arguments ask for it and DialogUtils'
 * switch and URL allow, a dialog also appears that hands a URL to whatever app handles
 * ACTION_VIEW.
 */
package com.obsavel.videodownload.mvvm.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.obsavel.maincomponent.event.MyEvent
import com.obsavel.videodownload.base.BaseStoragePermissionFragment
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity
import com.obsavel.videodownload.mvvm.ui.adapter.DownloadingAdapter
import com.obsavel.videodownload.mvvm.viewmodel.DownloadingViewModel

import dialog.ChooseDialog

import obtera.ins.fb.twitter.videodownloader.databinding.FragmentDownloadingBinding

import config.BuildFlags

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import statistics.DownloadingRowHandler
import analytics.Analytics

import task.TaskLiveDataHolder

import dialogs.DialogUtils

/**
 * 功    能：正在下载
 */
class DownloadingFragment : BaseStoragePermissionFragment() {
    private val viewModel: DownloadingViewModel by viewModels()

    // 下载列表
    val downloadList = ArrayList<TaskEntity>()

    // 正在下载Adapter
    private lateinit var adapter: DownloadingAdapter
    private var isVisibleToUser = false
    /**
     * Set on each resume or un-hide; the next TaskLiveDataHolder emission seen while visible uses
     * it up with one query, and later emissions only redraw.
     */
    private var needsRefresh = false

    private var binding: FragmentDownloadingBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registered here and unregistered in onDestroyView, so events are only handled while the
        // view exists.
        EventBus.getDefault().register(this)

        binding = FragmentDownloadingBinding.inflate(inflater, container, false)
        return binding?.root;
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        binding = null
    }

    /**
     * 事件响应
     * 更新下载数据
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        when (event.tag) {
            MyEvent.DOWNLOADING_DEL_SUCCESS -> {
                viewModel.queryAllTask()
            }
        }
    }

    /**
     * Hide and show transactions do not pass through onResume, so this repeats its permission
     * request and query when the fragment is shown again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            requestStoragePermission()
            // 同步数据
            needsRefresh = true
            viewModel.queryAllTask()
        }
        isVisibleToUser = !hidden
    }

    override fun onResume() {
        super.onResume()
        isVisibleToUser = true
        requestStoragePermission()
        // 同步数据
        needsRefresh = true
        viewModel.queryAllTask()
    }

    override fun onStop() {
        super.onStop()
        isVisibleToUser = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = DownloadingAdapter(downloadList, viewModel)
        adapter.listener = DownloadingRowHandler(this, 5)

        activity?.let {
            binding?.rvDownloading?.layoutManager =
                LinearLayoutManager(it, LinearLayoutManager.VERTICAL, false)
            binding?.rvDownloading?.adapter = adapter
        }
        // A missing arguments bundle or a missing key counts as false.
        val showH5Game = arguments?.getBoolean("isShowH5Game") ?: false
        val message =
            "=========下载中== 是否展示游戏弹窗：$showH5Game  开关：${DialogUtils.h5GameSwitch}  链接：${DialogUtils.h5GameUrl}"
        if (BuildFlags.logEnabled && message != null) {
            Thread.currentThread().name
        }
        // All three must hold: with the switch at any value other than 1, or an empty URL, no
        // dialog is built.
        if (showH5Game && DialogUtils.h5GameSwitch == 1 && DialogUtils.h5GameUrl.isNotEmpty()) {
            val hfivegameUrl = DialogUtils.h5GameUrl
            activity?.let { hostActivity ->
                Analytics.getInstance(hostActivity).logEvent("H5游戏弹框展示", "H5游戏弹框展示")
                val h5GameDialog = ChooseDialog(hostActivity, R.layout.dialog_h5_game)

                Glide.with(hostActivity).asGif().load(R.drawable.ic_game_play)
                    .into(h5GameDialog.findViewById<ImageView>(R.id.imgPlayGame))
                h5GameDialog.findViewById<ImageView>(R.id.imgCloseGame).setOnClickListener {
                    h5GameDialog.dismiss()
                }
                // 播放动图的区域进行跳转
                h5GameDialog.findViewById<ImageView>(R.id.imgPlayGame).setOnClickListener {
                    h5GameDialog.dismiss()
                    hostActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(hfivegameUrl)))
                }
                h5GameDialog.setCanceledOnTouchOutside(false)
                h5GameDialog.show()
            }
        }

        // 正在下载监听
        viewModel.downloadingTasks.observe(viewLifecycleOwner, {
            downloadList.clear()
            downloadList.addAll(it)
            adapter.notifyDataSetChanged()
        })
        TaskLiveDataHolder.liveData.observe(viewLifecycleOwner, {
            // Example: after onResume, the first emission while visible re-queries and clears the
            // flag; a second emission then only calls notifyDataSetChanged on the current list.
            if (isVisibleToUser && needsRefresh) {
                viewModel.queryAllTask()
                needsRefresh = false
            } else {
                // Skipped when the fragment is no longer attached to an activity, so nothing is
                // redrawn then.
                activity?.runOnUiThread {
                    adapter.notifyDataSetChanged()
                }
            }
        })
    }
}
