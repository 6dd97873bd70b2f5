/*
 * Shows downloaded URLs as small tiles, using only item type 1, whose layout is registered at
 * construction. Each tile loads its path with Glide and shows either a video badge or an image
 * badge depending on the file type.
 */
package com.obsavel.videodownload.mvvm.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obsavel.videodownload.mvvm.model.bean.UrlDownloadBean
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

class HistoryFrequencyAdapter(dataList: MutableList<UrlDownloadBean> = mutableListOf()) :
    BaseMultiItemQuickAdapter<UrlDownloadBean, BaseViewHolder>(dataList) {

    init {
        // Items whose itemType has no registered layout cannot be shown by this adapter.
        addItemType(1, R.layout.item_url_downloaded_small_view_data)
    }

    override fun convert(holder: BaseViewHolder, item: UrlDownloadBean) {
        when (item.itemType) {
            1 -> {
                // If videoFileData or its type is null, both comparisons are false, so both badges
                // are hidden.
                holder.setVisible(
                    R.id.iv_history_video_type,
                    item.videoFileData?.type?.contains("image") == false
                )
                holder.setVisible(
                    R.id.iv_history_image_type,
                    item.videoFileData?.type?.contains("image") == true
                )
                Glide.with(context).load(item.path)
                    .into(holder.getView<ImageView>(R.id.iv_file_bg))
            }

        }

    }
}
