package com.obsavel.videodownload.mvvm.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obsavel.videodownload.mvvm.model.bean.Hashtag

import requestoptions.RequestOptionsHolder

import transformation.ImageTransformation

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

import transformations.ImageTransformations

/**
 * Shows one hashtag per row with its name, search subtitle and picture.
 */
class TagsAdapter(layoutResId: Int, data: MutableList<Hashtag>) :
    BaseQuickAdapter<Hashtag, BaseViewHolder>(layoutResId, data) {


    override fun convert(holder: BaseViewHolder, hashtag: Hashtag) {
        holder.itemView.findViewById<TextView>(R.id.tvItemFullName).setText(hashtag.hashtag.getName())

        holder.itemView.findViewById<TextView>(R.id.tvItemUserName).text=hashtag.hashtag.getSearch_result_subtitle()
        // The last-update label is hidden on every bind of this adapter.
        holder.itemView.findViewById<TextView>(R.id.tvItemUserLastUpdate).visibility=View.GONE

        val url = hashtag.hashtag.getProfile_pic_url()
        // The picture passes through ImageTransformation before display, and the request is tied
        // to the row view.
        Glide.with(holder.itemView)
            .load(url)
            .n()
            .a(ImageTransformations.fromTransformation(ImageTransformation()))
            .d(RequestOptionsHolder.CACHE_STRATEGY)
            .into(holder.itemView.findViewById<ImageView>(R.id.ivItemFollowing))
    }
}
