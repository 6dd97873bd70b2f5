/*
 * Shows a mixed list of FrequencyItem rows through BaseMultiItemQuickAdapter, which picks a layout
 * from each item's itemType. Type 0 is an ad slot filled through AdLoad, type 1 a portrait with a
 * text tip, and type 2 an icon and name in the own-app ad layout. Any other type gets no binding
 * here.
 */
package com.obsavel.videodownload.mvvm.ui.adapter

import android.widget.ImageView
import listener.FrequencyAdHolderCallback
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.ad.AdLoad
import frequency.FrequencyItem
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

class FrequencyAdapter(list: MutableList<FrequencyItem> = ArrayList())
    : BaseMultiItemQuickAdapter<FrequencyItem, BaseViewHolder>(list) {
    /**
     * Layouts are registered per itemType when the adapter is built, before any item is bound. If
     * no list is given, the adapter starts from a new empty ArrayList.
     */
    init {
        addItemType(0, R.layout.item_url_download_frequency_ad)
        addItemType(1, R.layout.item_url_download_frequency_data)
        addItemType(2, R.layout.item_url_downloaded_own_app_ad)
    }

    override fun convert(holder: BaseViewHolder, item: FrequencyItem) {
        when (item.itemType) {
            0 -> {
                // This holder is handed to FrequencyAdHolderCallback together with the "studio_ad"
                // key, the same key used by the download list's ad rows.
                AdLoad.load(null,
                    "studio_ad",
                    false,
                    FrequencyAdHolderCallback(holder, 0),
                )
            }
            1 -> {
                val imgUrl = item.imageUrl
                // A null or empty imageUrl shows the bundled default avatar without cropping. A
                // real URL is circle-cropped.
                if (imgUrl == null || imgUrl.isEmpty()) {
                    Glide.with(context)
                        .load(R.drawable.author_img_avatar_dafault)
                        .into(holder.getView<ImageView>(R.id.iv_portrait))
                } else {
                    Glide.with(context)
                        .load(item.imageUrl)
                        .circleCrop()
                        .into(holder.getView<ImageView>(R.id.iv_portrait))
                }
                holder.setText(R.id.tv_tip1, item.text)
            }
            2 -> {
                val view = holder.getView<ImageView>(R.id.iv_ad_icon)
                // The icon is loaded from imageUrl as given, with no crop, and the name comes from
                // text.
                Glide.with(context)
                    .load(item.imageUrl)
                    .into(view)
                holder.setText(R.id.tv_ad_name, item.text)
            }
        }
    }
}
