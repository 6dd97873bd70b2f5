/*
 * Binds User entries into follow-list rows showing the full name, the username, an optional "time
 * ago" label from latest_reel_media and a circle-cropped profile picture. The logic matches the
 * SearchUser rows, except that full_name is shown as is, with no fallback to the username when it
 * is blank.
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
import com.obsavel.videodownload.mvvm.model.bean.User
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import format.DurationFormatter

class FollowingAdapter(layoutResId: Int, list: MutableList<User>?) :
    BaseQuickAdapter<User, BaseViewHolder>(layoutResId, list) {
    override fun convert(holder: BaseViewHolder, item: User) {
        holder.itemView.findViewById<TextView>(R.id.tvItemFullName).run {
            text = item.full_name
        }
        holder.itemView.findViewById<TextView>(R.id.tvItemUserName).run {
            text = item.username
        }
        // Zero hides the label. Otherwise the value is multiplied by 1000 as a Long (42 becomes
        // 42000) before DurationFormatter formats it, and an empty result also hides the label.
        if (item.latest_reel_media == 0L) {
            holder.itemView.findViewById<TextView>(R.id.tvItemUserLastUpdate).run {
                visibility = View.GONE
            }
        } else {
            val lastStr =
                DurationFormatter.formatTimeAgo(holder.itemView.context, item.latest_reel_media * 1000)
            if (TextUtils.isEmpty(lastStr)) {
                holder.itemView.findViewById<TextView>(R.id.tvItemUserLastUpdate).run {
                    visibility = View.GONE
                }
            } else {
                // VISIBLE must be set again here because a recycled row may have been hidden for
                // an earlier item.
                holder.itemView.findViewById<TextView>(R.id.tvItemUserLastUpdate).run {
                    visibility = View.VISIBLE
                    text = lastStr
                }
            }
        }
        Glide.with(holder.itemView)
            .load(item.profile_pic_url)
            .centerCrop()
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .into(holder.itemView.findViewById<ImageView>(R.id.ivItemFollowing))
    }
}
