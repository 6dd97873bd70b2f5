/*
 * Describes one list row whose itemType, one of the companion constants, tells the multi-type
 * adapter which row layout to use.
 */
package com.obsavel.videodownload.mvvm.model.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import frequency.FrequencyItem

class UrlDownloadBean(
    override val itemType: Int,
) : MultiItemEntity {
    /**
     * Plain vals, not const, so reads from Java go through companion getters.
     */
    companion object {
        val ADS = 0
        val HISTORY = 1
        val FREQUENCE = 2
        val INSTRUCTION = 3
    }

    var posterList: List<FrequencyItem>? = null
    var videoFileData: VideoFileData? = null
    var path: String? = null
    var headNameText: String? = null
    var headUrl: String? = null
    var headThumbText: String? = null
    /**
     * A row may nest further rows of this same type.
     */
    var historyForSmallList: List<UrlDownloadBean>? = null
}
