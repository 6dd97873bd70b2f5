package com.obsavel.videodownload.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData

import text.StringUtils

import com.sysalor.ad.AdManager
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.videodownload.base.BaseViewModel
import com.obsavel.videodownload.mvvm.ui.adapter.PlayerAdapter

import task.PlayVideoAction

import java.util.ArrayList
import java.util.Random

import adstats.AdStatistics

import adlog.AdLogger

import coroutine.CoroutineLauncher

class PlayerViewModel : BaseViewModel() {

    val playerLiveData = MutableLiveData<Any>()

    init {
        //未被使用的LiveData实例
        MutableLiveData<Any>()
    }

    fun playVideo(videoFileData: VideoFileData, path: String, adapter: PlayerAdapter, groupMode: Int,) {
        CoroutineLauncher.launch(
            this,
            PlayVideoAction(path, videoFileData,adapter,groupMode),
        )
    }

    companion object {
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
                            // Items with a null or blank path are dropped in both modes.
                            if (path == null || StringUtils.isBlank(path)) {
                                continue
                            }
                            //和列表最后一项比较判断是否插入 date
                            if (videoList.isNotEmpty() && videoFileData.date == videoList[videoList.size - 1].date) {
                                videoFileData.setItemType(viewType)
                                videoList.add(videoFileData)
                            } else {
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
                        // max is the raw list size capped at 3, not the filtered size, so ran
                        // falls in 2..max+1. A raw list of 5 gives ran 2, 3 or 4.
                        var max = realVideoList.size
                        if (max > 3) {
                            max = 3
                        }
                        val ranTemp = Random().nextInt(max)
                        var ran = ranTemp + 2
                        AdLogger.logger.log("广告")
                        AdStatistics.record()
                        if (groupMode == 0) {
                            if (viewType == 0 && configured) {
                                // In grouped mode index 0 is always a header and index 1 its first
                                // video, so the ad goes just under the first header.
                                var videoFileData = videoList[1]
                                val adData = VideoFileData()
                                adData.date = videoFileData.date
                                adData.lastModified = videoFileData.lastModified
                                adData.setItemType(3)
                                videoList.add(1, adData)
                            } else if (viewType == 1 && configured) {
                                var videoFileData = videoList[ran]
                                // If ran lands on a header, the ad moves one slot later so it sits
                                // below that header and takes the date of the first video there.
                                if (videoFileData.itemType == 2) {
                                    //这里的videoFileData需要重新赋值，因为上面可能改变了videoFileData（表示这个videoFileData的itemtype是TYPE_DATE_HEAD了）
                                    ran = ranTemp + 3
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
                                // In ungrouped mode the top ad carries the last item's date and
                                // lastModified.
                                var videoFileData = videoList.last()
                                val adData = VideoFileData()
                                adData.date = videoFileData.date
                                adData.lastModified = videoFileData.lastModified
                                adData.setItemType(3)
                                videoList.add(0, adData)
                            } else if (viewType == 1 && configured) {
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
