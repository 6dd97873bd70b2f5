/*
 * Binds a user's IGTV edges into grid cells showing the post date, an optional selection checkbox
 * and a cover image, with paging from the base adapter's load-more module. Every bind reads
 * selectMode, so toggling it takes effect only when rows are rebound. Binding while it is off also
 * clears the edge's isSelected flag.
 */
package com.obsavel.videodownload.mvvm.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obsavel.videodownload.mvvm.model.bean.IGTVUserEdge
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.module.LoadMoreModule
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import config.BuildFlags

class UserIGTVAdapter(layoutId: Int, data: MutableList<IGTVUserEdge>?) : BaseQuickAdapter<IGTVUserEdge,
        BaseViewHolder>(layoutId, data), LoadMoreModule {

    var selectMode = false

    override fun convert(holder: BaseViewHolder, item: IGTVUserEdge) {
        // Scaled by 1000 because Date takes milliseconds; if formatting fails, the date text stays
        // blank.
        val timestamp = item.node.taken_at_timestamp * 1000
        var dateString = ""
        try {
            val date = Date(timestamp)
            val format = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
            dateString = format.format(date)
        } catch (e: java.lang.Exception) {
            val msg = e.toString()
            if (BuildFlags.isDebug && msg != null) {
                Thread.currentThread().name
            }
        }
        holder.itemView.findViewById<TextView>(R.id.tvItemTime).text = dateString
        //选择
        if (selectMode) {
            holder.itemView.findViewById<CheckBox>(R.id.cbItemUserDynamicSelect).visibility =
                    View.VISIBLE
            // Set on each bind because holders are recycled and may carry another edge's check
            // state.
            holder.itemView.findViewById<CheckBox>(R.id.cbItemUserDynamicSelect).isChecked =
                    item.isSelected
        } else {
            // Clears the model flag as well, so an edge rebound after select mode ends comes back
            // unselected.
            item.isSelected = false
            holder.itemView.findViewById<CheckBox>(R.id.cbItemUserDynamicSelect).isChecked = false
            holder.itemView.findViewById<CheckBox>(R.id.cbItemUserDynamicSelect).visibility =
                    View.GONE
        }
        // display_url is preferred; thumbnail_src is used only when display_url is null or empty,
        // since TextUtils.isEmpty treats both alike.
        val path = if (!TextUtils.isEmpty(item.node.display_url)) {
            item.node.display_url
        } else {
            item.node.thumbnail_src
        }
        Glide.with(holder.itemView)
                .load(path)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(holder.itemView.findViewById<ImageView>(R.id.ivItemUserDynamic))
    }
}
