package com.obsavel.videodownload.mvvm.ui.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.b_2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obsavel.videodownload.mvvm.model.bean.SaveEdge
import diskcache.RequestOptionsHolder
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

class InsStorySaveAdapter(
    layoutResId: Int,
    data: MutableList<SaveEdge>?
) :
    BaseQuickAdapter<SaveEdge, BaseViewHolder>(layoutResId, data) {

    var selectable = false


    override fun convert(holder: BaseViewHolder, item: SaveEdge) {
        // The time label is hidden on every row.
        holder.itemView.findViewById<TextView>(R.id.tvItemTime).visibility = View.GONE
        if (selectable) {
            holder.itemView.findViewById<CheckBox>(R.id.cbItemUserDynamicSelect).visibility =
                View.VISIBLE
            holder.itemView.findViewById<CheckBox>(R.id.cbItemUserDynamicSelect)
                .isChecked = item.isSelected
        } else {
            // Leaving selection mode clears the flag only as each row binds. Items that are never
            // rebound keep their old isSelected value.
            item.isSelected = false
            holder.itemView.findViewById<CheckBox>(R.id.cbItemUserDynamicSelect).isChecked = false
            holder.itemView.findViewById<CheckBox>(R.id.cbItemUserDynamicSelect).visibility =
                View.GONE
        }
        if (item.node.is_video) {
            // The type icon is always visible; only its drawable differs between video and photo.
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
        b_2.g(holder.itemView)
            .m(item.node.display_url)
            .n()
            .d(RequestOptionsHolder.REMOTE_URLS)
            .u(holder.itemView.findViewById<ImageView>(R.id.ivItemUserDynamic))
    }
}
