/*
 * Binds SearchUser search results into list rows, reading every field from the nested user object.
 * Each row shows a display name that falls back to the username, the username itself, an optional
 * "time ago" label built by DurationFormatter from latest_reel_media, and a circle-cropped profile
 * picture loaded by Glide. The row layout is passed in through the constructor, so it must contain
 * the four view ids looked up here.
 */
package com.obsavel.videodownload.mvvm.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obsavel.videodownload.mvvm.model.bean.SearchUser
import com.bumptech.glide.load.engine.DiskCacheStrategy
import format.DurationFormatter
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

class AccountAdapter(layoutResId: Int, list: MutableList<SearchUser>?) :
    BaseQuickAdapter<SearchUser, BaseViewHolder>(layoutResId, list) {
    override fun convert(holder: BaseViewHolder, item: SearchUser) {
        holder.itemView.findViewById<TextView>(R.id.tvItemFullName).run {
            // A null, empty or whitespace-only full_name is replaced by the username, so the top
            // line shows the username instead of an empty name.
            text =
                if (item.user.full_name.isNullOrBlank()) item.user.username else item.user.full_name
        }
        holder.itemView.findViewById<TextView>(R.id.tvItemUserName).run {
            text = item.user.username
        }
        // Zero means there is nothing to show: the label is hidden and the formatter is not
        // called.
        if (item.user.latest_reel_media == 0L) {
            holder.itemView.findViewById<TextView>(R.id.tvItemUserLastUpdate).run {
                visibility = View.GONE
            }
        } else {
            // The stored value is multiplied by 1000 as a Long before formatting, so 42 becomes
            // 42000.
            val lastStr = DurationFormatter.formatTimeAgo(
                holder.itemView.context,
                item.user.latest_reel_media * 1000
            )
            // An empty or null result also hides the label. The else branch must set VISIBLE again
            // because a recycled row may have been hidden for an earlier item.
            if (TextUtils.isEmpty(lastStr)) {
                holder.itemView.findViewById<TextView>(R.id.tvItemUserLastUpdate).run {
                    visibility = View.GONE
                }
            } else {
                holder.itemView.findViewById<TextView>(R.id.tvItemUserLastUpdate).run {
                    visibility = View.VISIBLE
                    text = lastStr
                }
            }
        }
        // Each bind starts a new Glide request into the same ImageView, which replaces the request
        // made for the row's previous item.
        Glide.with(holder.itemView)
            .load(item.user.profile_pic_url)
            .centerCrop()
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(holder.itemView.findViewById<ImageView>(R.id.ivItemFollowing))
    }
}
