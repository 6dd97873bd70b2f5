/*
 * Lists downloaded media files for a player screen and turns clicks on them into viewer launches
 * or share intents. loadPlayerData scans the download folder on the IO dispatcher, filters by type
 * and sorts the files. It then passes them to buildPlayerList, which tags each row with a view
 * type, adds date header rows when grouping by date and may add one ad row. The result is
 * published in playerLiveData, and the click handlers and updateItemType read or rewrite that same
 * list, so they act on whatever was last published. Item types: 0 and 1 media rows, 2 date header,
 * 3 and 4 ad rows.
 */
package com.obsavel.videodownload.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData

import text.StringUtils

import com.sysalor.ad.AdManager
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.videodownload.base.BaseViewModel
import com.obsavel.videodownload.mvvm.ui.adapter.PlayerAdapter

import task.ReadDurationAction

import java.util.ArrayList
import java.util.Random


import adstats.AdStatistics

import adlog.AdLogger

import coroutine.CoroutineLauncher
import coroutine.LoadingState

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import com.obsavel.ijkplayer_ui.VideoPhotoActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lazyinit.LazyHolder
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import java.io.File
import i8.fileData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PlayerViewModel : BaseViewModel() {

    /**
     * Holds the rows the adapter shows: media rows, date headers and at most one ad row, as built
     * by buildPlayerList or re-posted by updateItemType.
     */
    val playerLiveData = MutableLiveData<Any>()

    init {
        //未被使用的LiveData实例
        MutableLiveData<Any>()
    }

    fun playVideo(videoFileData: VideoFileData, path: String, adapter: PlayerAdapter, groupMode: Int,) {
        CoroutineLauncher.launch(
            this,
            ReadDurationAction(path, videoFileData,adapter,groupMode),
        )
    }

    fun onLoadError(error: Throwable) {
        AdLogger.logger.log(error.toString())
    }

    fun onLoadComplete() {
        // postValue allows this to be called off the main thread; the false state replaces the
        // LoadingState(isRefresh) set by loadPlayerData.
        stateLiveData.postValue(LoadingState(false))
    }

    /**
     * Lists the files of the download folder of [mediaType] (0 all, 1 video, 2 image, 3 audio),
     * newest first ([sortType] 0, grouped under date rows) or by name (1), [sortReverse] turns the order.
     */
    suspend fun loadPlayerData(
        isRefresh: Boolean,
        mediaType: Int,
        context: Context,
        sortType: Int,
        sortReverse: Boolean,
        itemType: Int
    ) {
        // setValue runs on the caller's thread, so loadPlayerData must be called from the main
        // thread; the state is set before the IO scan begins.
        stateLiveData.value = LoadingState(isRefresh)
        val files = withContext(Dispatchers.IO) {
            // mediaType indexes the array directly, so only 0..3 are valid, and 0 keeps all three
            // kinds. Kinds are matched as prefixes of each file's type string, which is also used
            // as the share MIME type; for example, video/mp4 starts with video.
            val kinds = if (mediaType == 0) listOf("video", "image", "audio") else listOf(arrayOf("", "video", "image", "audio")[mediaType])
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            // Walks the whole folder tree, subfolders included, and stamps each entry with its day
            // (yyyy-MM-dd, default locale) so buildPlayerList can group rows by it.
            val list = LazyHolder.downloadFolder().walk().filter { it.isFile }.map { file ->
                fileData(file).apply { date = dateFormat.format(Date(lastModified)) }
            }.filter { data -> kinds.any { data.type.startsWith(it) } }.toList()
            // sortType 0 sorts newest first by modification time; any other value sorts by
            // lowercased name. sortReverse flips either order, so newest first becomes oldest
            // first.
            val sorted = if (sortType == 0) list.sortedByDescending { it.lastModified } else list.sortedBy { it.name.lowercase() }
            if (sortReverse) sorted.reversed() else sorted
        }
        // sortType doubles as the group mode, so only time order gets date headers. adType is 0
        // only for the all-media tab, the only case in which buildPlayerList adds an ad.
        playerLiveData.value = buildPlayerList(this, files.toMutableList(), sortType, itemType, if (mediaType == 0) 0 else 1)
    }

    /** Opens the viewer on [item], paging through the media rows of the list. */
    fun onItemClick(activity: Activity, item: Any?) {
        // Rebuilds the viewer list from the published rows without headers (2) or ad rows (3, 4),
        // so position counts media rows only: with rows [header, a, ad, b], clicking b gives
        // position 1.
        val list = ArrayList((playerLiveData.value as? List<*>).orEmpty().filterIsInstance<VideoFileData>()
            .filter { it.itemType == 0 || it.itemType == 1 })
        val position = list.indexOf(item)
        // A header, an ad, or an item no longer in the list gives -1 and opens nothing.
        if (position >= 0) {
            VideoPhotoActivity.launch(activity, list, position)
        }
    }

    fun onItemLongClick(activity: Activity, item: Any?) {
        // A long press takes the same path as the share button.
        onItemChildClick(activity, R.id.llItemShare, item)
    }

    /** Share row: sends the file; more: opens it in the viewer. */
    fun onItemChildClick(activity: Activity, viewId: Int, item: Any?) {
        // Items that are not file entries, null included, are ignored.
        val data = item as? VideoFileData ?: return
        if (viewId == R.id.llItemShare) {
            // The authority must match the FileProvider declared for this package, and the file
            // must lie under its configured paths; otherwise getUriForFile throws
            // IllegalArgumentException.
            val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", File(data.path))
            // The read-grant flag lets the chosen app open the content URI.
            val send = Intent(Intent.ACTION_SEND).setType(data.type).putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            activity.startActivity(Intent.createChooser(send, data.name))
        } else {
            onItemClick(activity, data)
        }
    }

    /** Shows [list]'s media rows as list (0) or grid (1) rows. */
    fun updateItemType(context: Context?, list: MutableList<Any>, itemType: Int, playerType: Int) {
        // Only media rows change type; headers and ad rows keep 2, 3 or 4, so an ad row keeps the
        // type it was built with.
        val media = list.filterIsInstance<VideoFileData>().filter { it.itemType == 0 || it.itemType == 1 }
        media.forEach { it.setItemType(itemType) }
        // Publishes a fresh ArrayList instead of the caller's list, so observers receive a new
        // list object.
        playerLiveData.value = ArrayList<Any>(list)
    }

    companion object {
        /**
         * Sets the item type on the entries of realVideoList itself and returns a new list that
         * mixes them with new header and ad entries. A null or empty input, or one whose paths are
         * all blank, gives an empty list.
         */
        fun buildPlayerList(
            model: PlayerViewModel,
            realVideoList: MutableList<VideoFileData>?,
            groupMode: Int,
            viewType: Int,
            adType: Int
        ): ArrayList<VideoFileData> {
            model.apply {
                AdLogger.logger.log("广告")
                AdStatistics.record()
                val videoList: ArrayList<VideoFileData> = ArrayList()
                if (realVideoList != null && realVideoList.isNotEmpty()) {
//分日期
                    if (groupMode == 0) {
                        //按日期分组
                        for (videoFileData in realVideoList) {
                            val path = videoFileData.path
                            if (path == null || StringUtils.isBlank(path)) {
                                continue
                            }
                            //和列表最后一项比较判断是否插入 date
                            if (videoList.isNotEmpty() && videoFileData.date == videoList[videoList.size - 1].date) {
                                videoFileData.setItemType(viewType)
                                videoList.add(videoFileData)
                            } else {
                                // A header row copies date and lastModified but carries no path.
                                val data = VideoFileData()
                                data.date = videoFileData.date
                                data.lastModified = videoFileData.lastModified
                                data.setItemType(2)
                                videoList.add(data)
                                videoFileData.setItemType(viewType)
                                videoList.add(videoFileData)
                            }
                        }
//不分日期
                    } else {
                        for (videoFileData in realVideoList) {
                            val path = videoFileData.path
                            if (path == null || StringUtils.isBlank(path)) {
                                continue
                            }
                            videoFileData.setItemType(viewType)
                            videoList.add(videoFileData)
                        }
                    }
//广告
                    if (adType == 0 && videoList.isNotEmpty()) {
                        val configured = AdManager.getInstance()
                            .isConfigured("play_ad")
                        // max is the raw list size capped at 3, so ran falls in 2..max+1, kept
                        // inside the built list (a short list gets the ad before its last row).
                        var max = realVideoList.size
                        if (max > 3) {
                            max = 3
                        }
                        // nextInt needs max >= 1, which holds because realVideoList is non-empty
                        // here. Example: 5 files from one day, grouped, give 6 rows; ranTemp is
                        // 0..2, so ran is 2..4.
                        val ranTemp = Random().nextInt(max)
                        var ran = (ranTemp + 2).coerceAtMost(videoList.size - 1)
                        AdLogger.logger.log("广告")
                        AdStatistics.record()
                        if (groupMode == 0) {
                            // List mode puts the ad at index 1, right after the first date header;
                            // a grouped list always holds a header and a row, so index 1 exists.
                            if (viewType == 0 && configured) {
                                var videoFileData = videoList[1]
                                val adData = VideoFileData()
                                adData.date = videoFileData.date
                                adData.lastModified = videoFileData.lastModified
                                adData.setItemType(3)
                                videoList.add(1, adData)
                            } else if (viewType == 1 && configured) {
                                var videoFileData = videoList[ran]
                                // If ran lands on a date header, inserting there would put the ad
                                // above that header, so the index moves one row further, below it,
                                // still capped at the last row.
                                if (videoFileData.itemType == 2) {
                                    //这里的videoFileData需要重新赋值，因为上面可能改变了videoFileData（表示这个videoFileData的itemtype是TYPE_DATE_HEAD了）
                                    ran = (ranTemp + 3).coerceAtMost(videoList.size - 1)
                                    videoFileData = videoList[ran]
                                }
                                val adData = VideoFileData()
                                adData.date = videoFileData.date
                                adData.lastModified = videoFileData.lastModified
                                adData.setItemType(4)
                                videoList.add(ran, adData)
                            }
                        } else {
                            if (viewType == 0 && configured) {
                                // Ungrouped list mode puts the ad first, copying the last row's
                                // date.
                                var videoFileData = videoList.last()
                                val adData = VideoFileData()
                                adData.date = videoFileData.date
                                adData.lastModified = videoFileData.lastModified
                                adData.setItemType(3)
                                videoList.add(0, adData)
                            } else if (viewType == 1 && configured) {
                                // Ungrouped grid mode inserts at ran without a header check, since
                                // there are no headers.
                                var videoFileData = videoList[ran]
                                val adData = VideoFileData()
                                adData.date = videoFileData.date
                                adData.lastModified = videoFileData.lastModified
                                adData.setItemType(4)
                                videoList.add(ran, adData)
                            }
                        }
                    }
                }
                return videoList
            }
        }

    }
}
