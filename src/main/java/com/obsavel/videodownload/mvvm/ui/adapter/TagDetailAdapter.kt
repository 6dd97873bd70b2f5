/*
 * Binds tag-detail post edges into cells, with load-more support. Each cell shows the post's date,
 * a checkbox driven by the adapter-wide selectionMode flag, a video marker and a center-cropped
 * thumbnail loaded with Glide. selectionMode is only read during binding, so the owner must
 * refresh the list after changing it for checkboxes to show or hide.
 */
package com.obsavel.videodownload.mvvm.ui.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obsavel.videodownload.mvvm.model.bean.TagDetailNodeEdge

import com.bumptech.glide.load.engine.DiskCacheStrategy

import com.chad.library.adapter.base.module.LoadMoreModule

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

import config.BuildFlags

class TagDetailAdapter(layoutResId: Int, data: MutableList<TagDetailNodeEdge>?) :
    BaseQuickAdapter<TagDetailNodeEdge, BaseViewHolder>(layoutResId, data), LoadMoreModule {


    override fun convert(holder: BaseViewHolder, edge: TagDetailNodeEdge) {
        // taken_at_timestamp is multiplied by 1000 to give the milliseconds that Date expects, so
        // 1,600,000,000 becomes 1,600,000,000,000.
        val time=edge.node.taken_at_timestamp*1000
        var strDate: String
        try {
            val date = Date(time)
            val simple = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
            strDate = simple.format(date)
        } catch (e: Exception) {
            val msg = e.toString()
            if (BuildFlags.debug && msg != null) {
                Thread.currentThread().name
            }
            // If formatting fails for any reason, the time label is left blank.
            strDate = ""
        }
        holder.itemView.findViewById<TextView>(R.id.tvItemTime).text = strDate

        if (selectionMode) {
            holder.itemView.findViewById<CheckBox>(R.id.cbItemUserDynamicSelect).visibility=View.VISIBLE
            holder.itemView.findViewById<CheckBox>(R.id.cbItemUserDynamicSelect).isChecked=edge.isSelected
        } else {
            // Binding with selection mode off clears the edge's flag, so no stale selection
            // reappears when the mode is turned on again. Edges that are never rebound keep their
            // flag.
            edge.isSelected=false
            holder.itemView.findViewById<CheckBox>(R.id.cbItemUserDynamicSelect).visibility=View.GONE
        }

        if (edge.node.is_video) {
            holder.itemView.findViewById<ImageView>(R.id.ivItemUserDynamicType).visibility=View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.ivItemUserDynamicType).setImageResource(R.drawable.ic_videos)
        } else {
            holder.itemView.findViewById<ImageView>(R.id.ivItemUserDynamicType).visibility=View.GONE
        }

        Glide.with(holder.itemView)
            .load(edge.node.display_url)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(holder.itemView.findViewById<ImageView>(R.id.ivItemUserDynamic))

    }

    var selectionMode = false
}
