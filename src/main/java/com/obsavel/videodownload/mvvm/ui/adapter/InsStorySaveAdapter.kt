/*
 * Shows saved story entries as thumbnails with a video or photo badge and an optional selection
 * checkbox. The selectable flag decides whether the checkboxes show; while it is false, binding
 * also clears each bound item's isSelected. The time label is always hidden.
 */
package com.obsavel.videodownload.mvvm.ui.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obsavel.videodownload.mvvm.model.bean.SaveEdge
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

class InsStorySaveAdapter(
    layoutResId: Int,
    data: MutableList<SaveEdge>?
) :
    BaseQuickAdapter<SaveEdge, BaseViewHolder>(layoutResId, data) {

    /**
     * Read on each bind; toggling it takes effect as rows are rebound.
     */
    var selectable = false


    override fun convert(holder: BaseViewHolder, item: SaveEdge) {
        // Hidden on every bind, whatever the item holds.
        holder.itemView.findViewById<TextView>(R.id.tvItemTime).visibility = View.GONE
        if (selectable) {
            holder.itemView.findViewById<CheckBox>(R.id.cbItemUserDynamicSelect).visibility =
                View.VISIBLE
            // The checkbox mirrors item.isSelected, so the selection state lives in the data
            // items, not in the views.
            holder.itemView.findViewById<CheckBox>(R.id.cbItemUserDynamicSelect)
                .isChecked = item.isSelected
        } else {
            // Binding writes to the model, so leaving selection mode clears selections only on
            // items that actually get rebound.
            item.isSelected = false
            holder.itemView.findViewById<CheckBox>(R.id.cbItemUserDynamicSelect).isChecked = false
            holder.itemView.findViewById<CheckBox>(R.id.cbItemUserDynamicSelect).visibility =
                View.GONE
        }
        // The badge is always visible; only its image changes, ic_videos for videos and ic_photos
        // otherwise.
        if (item.node.is_video) {
            holder.itemView.findViewById<ImageView>(R.id.ivItemUserDynamicType).visibility =
                View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.ivItemUserDynamicType)
                .setImageResource(R.drawable.ic_videos)
        } else {
            holder.itemView.findViewById<ImageView>(R.id.ivItemUserDynamicType).visibility =
                View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.ivItemUserDynamicType)
                .setImageResource(R.drawable.ic_photos)
        }
        // The display URL is cached as original data and center-cropped into the thumbnail.
        Glide.with(holder.itemView)
            .load(item.node.display_url)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(holder.itemView.findViewById<ImageView>(R.id.ivItemUserDynamic))
    }
}
