/*
 * Fills rows for followed users with full name, user name, a relative last-update time and a round
 * profile picture. The update label is hidden when there is no reel timestamp or when the
 * formatter returns empty text, and it is shown and filled otherwise.
 */
package com.obsavel.videodownload.mvvm.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obsavel.videodownload.mvvm.model.bean.User
import com.bumptech.glide.load.engine.DiskCacheStrategy
import format.DurationFormatter
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

class HomeStoryAdapter(layoutResId: Int, data: MutableList<User>?) :
    BaseQuickAdapter<User, BaseViewHolder>(layoutResId, data) {

    override fun convert(holder: BaseViewHolder, item: User) {
        holder.itemView.findViewById<TextView>(R.id.tvItemFullName).text = item.full_name
        holder.itemView.findViewById<TextView>(R.id.tvItemUserName).text = item.username
        // Zero marks a user with no reel, so no time-ago is computed.
        if (item.latest_reel_media == 0L) {
            holder.itemView.findViewById<TextView>(R.id.tvItemUserLastUpdate).visibility =
                View.GONE
        } else {
            val time =
                DurationFormatter.formatTimeAgo(holder.itemView.context, item.latest_reel_media * 1000)
            // An empty or null result hides the label rather than showing a blank line.
            if (TextUtils.isEmpty(time)) {
                holder.itemView.findViewById<TextView>(R.id.tvItemUserLastUpdate).visibility =
                    View.GONE
            } else {
                holder.itemView.findViewById<TextView>(R.id.tvItemUserLastUpdate).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.tvItemUserLastUpdate).text = time
            }
        }
        // DATA caches the original downloaded bytes, so the circle crop is recomputed from cache
        // on later binds.
        Glide.with(holder.itemView)
            .load(item.profile_pic_url)
            .centerCrop()
            .apply(
                RequestOptions.bitmapTransform(CircleCrop())
            )
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(holder.itemView.findViewById<ImageView>(R.id.ivItemFollowing));
    }
}
