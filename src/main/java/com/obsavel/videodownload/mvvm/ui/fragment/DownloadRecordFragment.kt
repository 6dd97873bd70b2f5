/*
 * Shows the download records from DownloadRecordViewModel in a pull-to-refresh list, in the
 * reverse of the order the view model delivers them. It also runs a selection mode used for batch
 * actions. EventBus events toggle the selection checkboxes, select or clear all rows, open a
 * delete confirmation, and set a dialog code on DownloadDialogViewModel. isActive tracks whether
 * the page is both started and visible, and most selection actions run only while it is true.
 * Records reload on resume, when the page is shown, on pull-to-refresh, and on refresh or
 * download-success events.
 */
package com.obsavel.videodownload.mvvm.ui.fragment

import analytics.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import callback.InstagramChooseCallback
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.maincomponent.event.MyEvent
import com.obsavel.videodownload.ads.util.AdViewModel
import com.obsavel.videodownload.base.BaseStoragePermissionFragment
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity
import com.obsavel.videodownload.mvvm.ui.adapter.HistoryAdapter
import com.obsavel.videodownload.mvvm.viewmodel.DownloadDialogViewModel
import com.obsavel.videodownload.mvvm.viewmodel.DownloadRecordViewModel
import dialog.ChooseDialog
import dialog.DialogNoListener
import obtera.ins.fb.twitter.videodownloader.databinding.FragmentDownloadRecordBinding
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import helper.PermissionUtils

class DownloadRecordFragment : BaseStoragePermissionFragment() {

    private var binding: FragmentDownloadRecordBinding? = null

    /**
     * All three view models are scoped to this fragment through viewModels.
     */
    private val recordViewModel by viewModels<DownloadRecordViewModel>()
    private val dialogViewModel by viewModels<DownloadDialogViewModel>()

    private var historyAdapter: HistoryAdapter? = null

    private var needsRefresh = false
    /**
     * True only between onResume and onStop while the page is not hidden. onHiddenChanged also
     * updates it, so a hidden record page ignores the selection events.
     */
    private var isActive = false

    /**
     * The adapter is given this same list as its items, so the code refills it in place and then
     * calls a notify method instead of assigning a new list.
     */
    private val datas = ArrayList<TaskEntity>()
    private val selectedTasks = ArrayList<VideoFileData>()

    private val adViewModel: AdViewModel by viewModels()

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // On being shown, the list is emptied and redrawn first, so old rows disappear until the
        // records observer delivers the reload.
        isActive = !hidden
        if (isActive) {
            datas.clear()
            historyAdapter?.notifyDataSetChanged()
            refreshRecords()
        }
    }

    override fun onResume() {
        super.onResume()
        refreshRecords()
        isActive = !isHidden
        // Reset on every resume; the records observer clears it again once a non-empty result
        // arrives.
        firstLoad = true
    }

    override fun onStop() {
        super.onStop()
        isActive = false
    }

    private var firstLoad: Boolean = true
    private var firstShow: Boolean = true
    private var uuid: String = "00000000-0000-0000-0000-000000000000"

    private fun refreshRecords() {
        checkStoragePermission()
        if (activity != null) {
            // Records are requested only while attached to an activity, and the result arrives
            // through the records LiveData observed in onViewCreated.
            recordViewModel.getRecords(context)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Registered in onCreateView, before onViewCreated builds the adapter, which is why the
        // handlers null-check historyAdapter.
        EventBus.getDefault().register(this)
        val view = inflater.inflate(R.layout.fragment_download_record, container, false)
        val binding = FragmentDownloadRecordBinding.bind(view)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        binding = null
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MyEvent) {
        when (event.tag) {
            MyEvent.HISTORY_REFRESH -> {
                EventBus.getDefault().post(MyEvent(MyEvent.REFRESH_PLAYER))
                // The reload runs only if the page is active, and then only inside the storage
                // permission request's callback.
                needsRefresh = true
                if (isActive) {
                    activity?.let {
                        PermissionUtils.request(it, "storage") {
                            refreshRecords()
                        }
                    }
                }
            }

            MyEvent.CHOOSE_DEL_OPEN -> {
                val adapter = historyAdapter
                if (null != adapter) {
                    // This event must carry a bundle, or the !! throws; "isShow" defaults to false
                    // when absent.
                    adapter.isShowSelect = event.bundle!!.getBoolean("isShow")
                    adapter.notifyDataSetChanged()
                }
            }

            MyEvent.DOWNLOAD_SUCCESS -> {
                // Unlike the other handlers, this reload does not depend on isActive, so a hidden
                // page stays current.
                recordViewModel.getRecords(context)
            }

            // Codes 10015, 10018 and 10019 follow the same pattern: while active, after the
            // storage request, they set the dialog code 0, 1 or 2 only if at least one row is
            // selected. The last two also post REFRESH_PLAYER first.
            10015 -> {
                if (isActive) {
                    activity?.let {
                        PermissionUtils.request(it, "storage") {
                            // The elvis operator binds tighter than the comparison, so this reads
                            // (size ?: 0) > 0.
                            if (historyAdapter?.selectedNames?.size ?: 0 > 0) {
                                dialogViewModel.dialog.value = 0
                            }
                        }
                    }
                }
            }

            10018 -> {
                EventBus.getDefault().post(MyEvent(MyEvent.REFRESH_PLAYER))
                if (isActive) {
                    activity?.let {
                        PermissionUtils.request(it, "storage") {
                            if (historyAdapter?.selectedNames?.size ?: 0 > 0) {
                                dialogViewModel.dialog.value = 1
                            }
                        }
                    }
                }
            }

            10019 -> {
                EventBus.getDefault().post(MyEvent(MyEvent.REFRESH_PLAYER))
                if (isActive) {
                    activity?.let {
                        PermissionUtils.request(it, "storage") {
                            if (historyAdapter?.selectedNames?.size ?: 0 > 0) {
                                dialogViewModel.dialog.value = 2
                            }
                        }
                    }
                }
            }

            // Select all, or clear the selection when everything is already selected
            MyEvent.CLICK_ALL -> {
                if (isActive) {
                    // Ad rows have adType 5 and are not selectable, so they are left out of the
                    // total. For example, six entries with one ad give a total of 5: with 5
                    // selected the selection is cleared, and with 3 selected every non-ad name is
                    // added.
                    val totalDataSize = let {
                        val hasAd = datas.any { it.adType == 5 }
                        if (hasAd) datas.size - 1 else datas.size
                    }
                    val selectSize = historyAdapter?.selectedNames?.size ?: 0
                    if (selectSize >= totalDataSize) {
                        historyAdapter?.selectedNames?.clear()
                    } else {
                        datas.indices.forEach { size ->
                            val data = datas[size]
                            if (data.adType != 5) {
                                val name = data.videoFileData?.name ?: ""
                                // selectedNames is the HashSet assigned in onViewCreated, so
                                // re-adding names that are already selected adds no duplicates.
                                historyAdapter?.selectedNames?.add(name)
                            }
                        }
                    }
                    Bundle().let { bundle ->
                        bundle.putInt("num", historyAdapter?.selectedNames?.size ?: 0)
                        Analytics.sendEvent(
                            MyEvent.CHOOSE_NUM, bundle, EventBus.getDefault()
                        )
                    }
                    historyAdapter?.notifyDataSetChanged()
                }
            }

            // Ask before deleting the selected records
            MyEvent.CLICK_DEL -> {
                if (isActive) {
                    val selectSize = historyAdapter?.selectedNames?.size ?: 0
                    if (selectSize > 0) {
                        val videoFileDatas = ArrayList<VideoFileData>()
                        // Each selected name maps to the first record with that name. Names that
                        // match no record, or records with no file data, are skipped, and the
                        // resulting list goes to the confirm button.
                        historyAdapter!!.selectedNames.forEach { name ->
                            datas.firstOrNull {
                                it.videoFileData?.name == name
                            }?.let { data ->
                                val videoFileData = data.videoFileData
                                if (null != videoFileData) {
                                    videoFileDatas.add(videoFileData)
                                }
                            }
                        }
                        context?.let { context ->
                            ChooseDialog(context, R.layout.dialog_choose).apply {
                                this.findViewById<TextView>(R.id.tvTitle).setText(R.string.str_del_choose)
                                this.findViewById<View>(R.id.tvNo).setOnClickListener(DialogNoListener(context, this, 3))
                                this.findViewById<View>(R.id.tvYes).setOnClickListener(InstagramChooseCallback(context, this, 6, videoFileDatas))
                                show()
                            }
                        }
                    }
                }
            }

            MyEvent.DEL_ALL_SUCCESS -> {
                if (isActive) {
                    // After a deletion succeeds, the selection is emptied and a count of 0 is
                    // reported, matching the rows the next reload will show.
                    historyAdapter?.selectedNames?.clear()
                    Bundle().let { bundle ->
                        bundle.putInt("num", historyAdapter?.selectedNames?.size ?: 0)
                        Analytics.sendEvent(
                            MyEvent.CHOOSE_NUM, bundle, EventBus.getDefault()
                        )
                    }
                    historyAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            srlHistory.setColorSchemeResources(R.color.color_theme)
            srlHistory.setOnRefreshListener {
                refreshRecords()
            }
        }
        historyAdapter = HistoryAdapter().apply {
            items = datas
            isShowSelect = false
            selectedNames = HashSet()
            // Taps on ad rows do nothing, and taps outside selection mode do nothing here. In
            // selection mode a tap toggles the row's name in the set, reports the new count, and
            // redraws only that row; rows without a name cannot be selected.
            onHistoryListener = click@{ position: Int, historyInfo: TaskEntity ->
                if (historyInfo.adType == 5) {
                    return@click
                }
                if (isShowSelect) {
                    val taskDataName: String = historyInfo.videoFileData?.name ?: ""
                    if (taskDataName.isEmpty()) {
                        return@click
                    }
                    if (selectedNames.contains(taskDataName)) {
                        selectedNames.remove(taskDataName)
                    } else {
                        selectedNames.add(taskDataName)
                    }
                    Bundle().let { bundle ->
                        bundle.putInt("num", selectedNames.size)
                        Analytics.sendEvent(
                            MyEvent.CHOOSE_NUM, bundle, EventBus.getDefault()
                        )
                    }
                    notifyItemChanged(position)
                }
            }
        }
        binding?.rvHistory?.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = historyAdapter
        }

        // Each record is wrapped in a TaskEntity in reversed order, so records [a, b, c] become
        // rows [c, b, a]. The shared list is then replaced in place and the refresh spinner is
        // stopped.
        recordViewModel.records.observe(viewLifecycleOwner) { records ->
            val newData = ArrayList<TaskEntity>()
            val totalSize = records.size
            if (firstLoad && totalSize > 0) {
                firstLoad = false
            }
            records.asReversed().forEach { data ->
                val taskEntity = TaskEntity().apply {
                    videoFileData = data
                }
                newData.add(taskEntity)
            }
            datas.clear()
            datas.addAll(newData)
            binding?.srlHistory?.isRefreshing = false
            historyAdapter?.notifyDataSetChanged()
        }
        adViewModel.loadAd(context)
        // Each change to the ad LiveData redraws the whole list.
        adViewModel.liveAd.observe(viewLifecycleOwner) {
            historyAdapter?.notifyDataSetChanged()
        }
    }
}
