/*
 * Binds each tray entry to a row showing its node title and a circular cover image loaded through
 * Glide. The cover URL is chosen per item, and the image is center-cropped before being cut into a
 * circle, with the source data cached on disk.
 */
package com.obsavel.videodownload.mvvm.ui.adapter

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obsavel.videodownload.mvvm.model.bean.EdgeX
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.MultiTransformation
import android.graphics.Bitmap
import com.bumptech.glide.request.RequestOptions
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

class UserTrayEdgeAdapter(layoutResId: Int, data: MutableList<EdgeX>?) :
    BaseQuickAdapter<EdgeX, BaseViewHolder>(layoutResId, data) {
    override fun convert(holder: BaseViewHolder, item: EdgeX) {
        holder.itemView.findViewById<TextView>(R.id.tvItemUserEdgeTitle).text = item.node.title


        // Prefers the cropped thumbnail URL; when it is null or empty, the cover media's
        // thumbnail_src is used instead.
        val coverUrl = if (!TextUtils.isEmpty(item.node.cover_media_cropped_thumbnail.url)) {
            item.node.cover_media_cropped_thumbnail.url
        } else {
            item.node.cover_media.thumbnail_src
        }
        Glide.with(holder.itemView)
            .load(coverUrl)
            .apply(RequestOptions.bitmapTransform(MultiTransformation<Bitmap>(CenterCrop(), CircleCrop())))
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(holder.itemView.findViewById<ImageView>(R.id.ivItemUserTrayEdge))
    }

}
