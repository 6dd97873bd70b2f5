/*
 * Holds one download's state: the okdownload task, why it ended and the real exception, speed and
 * progress, plus linked video and poster data. File path, type, offsets, total length and origin
 * are not kept as fields here but handed to the base class.
 */
package com.obsavel.videodownload.mvvm.model.bean

import com.liulishuo.okdownload.core.cause.EndCause
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import h7.BaseTaskEntity
import frequency.FrequencyItem
import com.liulishuo.okdownload.DownloadTask

/**
 * 下载任务实体类
 */
class TaskEntity(
    task: DownloadTask? = null,
    var cause: EndCause? = null,
    var realCause: Exception? = null, //真实的exception
    filePath: String = "",
    downloadType: Int = 0,
    currentOffset: Long = 0,
    totalLength: Long = 0,
    var speed: String? = null, //速度
    downloadFrom: String? = null,
    var progress: Int? = null,//进度
    var videoFileData: VideoFileData? = null,
    var posterData: FrequencyItem? = null
) : BaseTaskEntity() {

    var postCaption: String = ""
    var postLabel: String = ""
    var task: DownloadTask? = task//下载任务

    /**
     * These constructor values reach the base class only through its setters, run once at
     * construction.
     */
    init {
        this.setFilePath(filePath)
        this.setDownloadType(downloadType)
        this.setCurrentOffset(currentOffset)
        this.setTotalLength(totalLength)
        this.setDownloadFrom(downloadFrom)
    }
}
