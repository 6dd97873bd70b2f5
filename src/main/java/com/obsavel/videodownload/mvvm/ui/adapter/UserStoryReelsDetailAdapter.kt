/*
 * Binds each story or reel media item into a grid cell that shows its capture date, a selection
 * checkbox, a video badge and a Glide-loaded thumbnail. BaseQuickAdapter calls convert on every
 * bind, so each cell follows the current selectionMode and the item's isSelected, and a change to
 * selectionMode only shows once the affected rows are bound again.
 */
package com.obsavel.videodownload.mvvm.ui.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obsavel.videodownload.mvvm.model.bean.ReelsMediaItem
import com.bumptech.glide.load.engine.DiskCacheStrategy
import config.BuildFlags
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

class UserStoryReelsDetailAdapter(layoutResId: Int, data: MutableList<ReelsMediaItem>?) :
    BaseQuickAdapter<ReelsMediaItem, BaseViewHolder>(layoutResId, data) {

    /**
     * Read on every bind; while it is false, binding also resets the bound item's isSelected.
     */
    var selectionMode: Boolean = false

    override fun convert(holder: BaseViewHolder, item: ReelsMediaItem) {
        // The timestamp is in seconds and Date expects milliseconds, so 1700000000 becomes
        // 1700000000000.
        val timeStamp = item.taken_at_timestamp * 1000L
        // Formatted in the device's default locale and time zone; any exception leaves the time
        // label empty.
        val takenTime = try {
            val date = Date(timeStamp)
            val sdf = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
            sdf.format(date)
        } catch (e: Exception) {
            val message = e.toString()
            // Debug builds only
            if (BuildFlags.isDebug && message != null) {
                Thread.currentThread().name
            }
            ""
        }

        holder.itemView.findViewById<TextView>(R.id.tvItemTime).text = takenTime

        if (selectionMode) {
            holder.itemView.findViewById<CheckBox>(R.id.cbItemUserDynamicSelect).visibility =
                View.VISIBLE
            holder.itemView.findViewById<CheckBox>(R.id.cbItemUserDynamicSelect).isChecked =
                item.isSelected
        } else {
            // Leaving selection mode discards the selection, but only for items that get bound
            // afterwards.
            item.isSelected = false
            holder.itemView.findViewById<CheckBox>(R.id.cbItemUserDynamicSelect).visibility =
                View.GONE
        }

        if (item.is_video) {
            holder.itemView.findViewById<ImageView>(R.id.ivItemUserDynamicType).visibility =
                View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.ivItemUserDynamicType)
                .setImageResource(R.drawable.ic_videos)
        } else {
            holder.itemView.findViewById<ImageView>(R.id.ivItemUserDynamicType).visibility =
                View.GONE
        }
        Glide.with(holder.itemView).load(item.display_url).centerCrop().diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(holder.itemView.findViewById<ImageView>(R.id.ivItemUserDynamic))
    }

}
