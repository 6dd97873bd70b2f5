package com.obsavel.videodownload.mvvm.ui.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obsavel.videodownload.mvvm.model.bean.DownloadMediaBean
import com.obsavel.videodownload.mvvm.model.bean.ReelsMediaItem
import com.obsavel.videodownload.mvvm.model.bean.WrapVideoFileData
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.module.LoadMoreModule
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import config.BuildFlags

class UserStoryAdapter(layoutId: Int, data: MutableList<ReelsMediaItem>?) : BaseQuickAdapter<ReelsMediaItem,
        BaseViewHolder>(layoutId, data), LoadMoreModule {

    var selectMode = false

    override fun convert(holder: BaseViewHolder, item: ReelsMediaItem) {
        // Scaled by 1000 because Date takes milliseconds; if formatting fails, the date text stays
        // blank.
        val timestamp = item.taken_at_timestamp * 1000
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
            // Set on each bind because recycled holders may carry another reel's check state.
            holder.itemView.findViewById<CheckBox>(R.id.cbItemUserDynamicSelect).isChecked =
                    item.isSelected
        } else {
            // Clears the model flag too, so a reel rebound after select mode ends comes back
            // unselected.
            item.isSelected = false
            holder.itemView.findViewById<CheckBox>(R.id.cbItemUserDynamicSelect).isChecked = false
            holder.itemView.findViewById<CheckBox>(R.id.cbItemUserDynamicSelect).visibility =
                    View.GONE
        }
        // Only video reels show the badge, with the video icon; photos hide it.
        if (item.is_video) {
            holder.itemView.findViewById<ImageView>(R.id.ivItemUserDynamicType).visibility =
                    View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.ivItemUserDynamicType)
                    .setImageResource(R.drawable.ic_videos)
        } else {
            holder.itemView.findViewById<ImageView>(R.id.ivItemUserDynamicType).visibility =
                    View.GONE
        }
        Glide.with(holder.itemView)
                .load(item.display_url)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(holder.itemView.findViewById<ImageView>(R.id.ivItemUserDynamic))
    }

    /**
     * A null item returns a bean with no entries and no owner data. The owner's name and avatar
     * are copied only when non-blank.
     */
    fun toDownloadMediaBean(item: ReelsMediaItem?): DownloadMediaBean {
        val bean = DownloadMediaBean()
        if (item!=null){
          if(!item.owner.username.isBlank()){
                bean.captionUserName=item.owner.username
            }
            if(!item.owner.profile_pic_url.isBlank()){
                bean.captionUserAvatarUrl=item.owner.profile_pic_url
            }
            val p: WrapVideoFileData = WrapVideoFileData()
            // A video uses display_url as its thumbnail and the first video resource's mime_type
            // and src as type and path. With no resources, the entry is still added, with type and
            // path unset. A photo takes display_url as its path and "image" as its type.
            if (item.is_video){
                p.videoImageUrl=item.display_url
                if (item.video_resources!=null&&item.video_resources!!.isNotEmpty()){
                    p.type=item.video_resources!![0].mime_type
                    p.path=item.video_resources!![0].src
                }
            }else{
                p.path=item.display_url
                p.type = "image"
            }
            bean.mediaBeanList.add(p)
        }
        return bean
    }
}
