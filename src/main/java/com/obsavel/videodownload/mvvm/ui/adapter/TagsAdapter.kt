/*
 * Binds hashtag search results into list rows. The hashtag name goes in the title and its subtitle
 * in the second line, the last-update label is hidden, and the profile picture is loaded with
 * Glide as a circle.
 */
package com.obsavel.videodownload.mvvm.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obsavel.videodownload.mvvm.model.bean.Hashtag

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions


import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R


class TagsAdapter(layoutResId: Int, data: MutableList<Hashtag>) :
    BaseQuickAdapter<Hashtag, BaseViewHolder>(layoutResId, data) {


    override fun convert(holder: BaseViewHolder, hashtag: Hashtag) {
        holder.itemView.findViewById<TextView>(R.id.tvItemFullName).setText(hashtag.hashtag.name)

        holder.itemView.findViewById<TextView>(R.id.tvItemUserName).text=hashtag.hashtag.search_result_subtitle
        // The last-update label is set GONE on every bind, so it takes no space in hashtag rows.
        holder.itemView.findViewById<TextView>(R.id.tvItemUserLastUpdate).visibility=View.GONE

        val url = hashtag.hashtag.profile_pic_url
        // The center crop is applied before the circle crop. The DATA strategy caches the fetched
        // source on disk, not the transformed bitmap.
        Glide.with(holder.itemView)
            .load(url)
            .centerCrop()
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(holder.itemView.findViewById<ImageView>(R.id.ivItemFollowing))
    }
}
