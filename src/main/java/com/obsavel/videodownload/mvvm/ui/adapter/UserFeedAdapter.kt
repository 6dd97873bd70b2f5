package com.obsavel.videodownload.mvvm.ui.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obsavel.videodownload.mvvm.model.bean.DownloadMediaBean
import com.obsavel.videodownload.mvvm.model.bean.Item
import com.obsavel.videodownload.mvvm.model.bean.WrapVideoFileData
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.module.LoadMoreModule
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import caption.CaptionUtils
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import config.BuildFlags

class UserFeedAdapter(layoutId: Int, data: MutableList<Item>?) : BaseQuickAdapter<Item,
        BaseViewHolder>(layoutId, data), LoadMoreModule {

    /**
     * Read in convert; while false, each bound row's item has its isSelected reset.
     */
    var selectMode = false

    companion object {
        /**
         * Builds the bean without touching any view, so it can be used outside the adapter. Type 1
         * adds one image entry, type 2 one video entry, and type 8 one entry per image or video
         * child. Any other type, or an empty carousel, gives an empty mediaBeanList. E.g. a
         * carousel of [image, video, type 3] yields two entries.
         */
        fun toDownloadMediaBean(feedItem: Item): DownloadMediaBean {
            val downloadMediaBean = DownloadMediaBean()
            downloadMediaBean.mediaType = feedItem.media_type
            // Kept as locals so every media entry gets the same caption and label as the bean;
            // both stay empty when there is no caption.
            var captionText = ""
            var label = ""
            if (feedItem.caption != null) {
                downloadMediaBean.captionText=feedItem.caption!!.text
                downloadMediaBean.setLabel(CaptionUtils.toLabel(feedItem.caption!!.text))
                captionText=feedItem.caption!!.text
                label=CaptionUtils.toLabel(feedItem.caption!!.text)

                // Username and avatar are set only when non-blank; otherwise the bean keeps its
                // own values.
                if(!feedItem.caption!!.user.username.isNullOrBlank()){
                    downloadMediaBean.captionUserName=feedItem.caption!!.user.username
                }
                if(!feedItem.caption!!.user.profile_pic_url.isNullOrBlank()){
                    downloadMediaBean.captionUserAvatarUrl=feedItem.caption!!.user.profile_pic_url
                }

            }
            // media types: 1 image, 2 video, 8 carousel
            if (feedItem.media_type == 1) {
                // Only the first candidate's URL is used; an image post without candidates adds no
                // entry.
                if (feedItem.image_versions2 != null && feedItem.image_versions2!!.candidates != null && feedItem.image_versions2!!.candidates.isNotEmpty()) {
                    val p: WrapVideoFileData = WrapVideoFileData()
                    p.path = feedItem.image_versions2!!.candidates[0].url
                    p.type =
                        if (feedItem.media_type == 1) "image" else "video"
                    p.postCaption = captionText
                    p.postLabel = label
                    downloadMediaBean.mediaBeanList.add(p)
                }
            } else if (feedItem.media_type == 2) {
                // A type-2 post always adds its entry, even without a thumbnail or video URL; then
                // videoImageUrl or path keeps its default.
                val p: WrapVideoFileData = WrapVideoFileData()
                p.type =
                    if (feedItem.media_type == 1) "image" else "video"
                if (feedItem.image_versions2 != null && feedItem.image_versions2!!.candidates != null && feedItem.image_versions2!!.candidates.isNotEmpty()) {
                    p.videoImageUrl = feedItem.image_versions2!!.candidates[0].url
                }
                if (feedItem.video_versions != null && feedItem.video_versions!!.isNotEmpty()) {
                    p.path = feedItem.video_versions!![0].url
                }
                p.postCaption = captionText
                p.postLabel = label
                downloadMediaBean.mediaBeanList.add(p)
            } else if (feedItem.media_type == 8) {
                // Returning here keeps the caption fields already set but adds no media entries.
                if (feedItem.carousel_media == null || feedItem.carousel_media!!.isEmpty()) {
                    return downloadMediaBean
                }
                // Carousel children whose type is neither 1 nor 2 are skipped.
                for (carouselMediaItem in feedItem.carousel_media!!) {
                    if (carouselMediaItem.media_type == 1) {
                        if (carouselMediaItem.image_versions2 != null && carouselMediaItem.image_versions2!!.candidates != null && carouselMediaItem.image_versions2!!.candidates.isNotEmpty()) {
                            val p: WrapVideoFileData = WrapVideoFileData()
                            p.path = carouselMediaItem.image_versions2!!.candidates[0].url
                            p.type = "image"
                            p.postCaption = captionText
                            p.postLabel = label
                            downloadMediaBean.mediaBeanList.add(p)
                        }
                    } else if (carouselMediaItem.media_type == 2) {
                        val p: WrapVideoFileData = WrapVideoFileData()
                        p.type = "video"
                        if (carouselMediaItem.image_versions2 != null && carouselMediaItem.image_versions2!!.candidates != null && carouselMediaItem.image_versions2!!.candidates.isNotEmpty()) {
                            p.videoImageUrl = carouselMediaItem.image_versions2!!.candidates[0].url
                        }
                        if (carouselMediaItem.video_versions != null && carouselMediaItem.video_versions!!.isNotEmpty()) {
                            p.path = carouselMediaItem.video_versions!![0].url
                        }
                        p.postCaption = captionText
                        p.postLabel = label
                        downloadMediaBean.mediaBeanList.add(p)
                    }
                }
            }
            return downloadMediaBean
        }
    }

    override fun convert(holder: BaseViewHolder, item: Item) {
        // Multiplied by 1000 because Date takes milliseconds, so taken_at is treated as seconds.
        val timestamp = item.taken_at * 1000
        var dateString = ""
        // If formatting fails, the date text stays empty.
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
            // Holders are recycled, so the checkbox state is set from item.isSelected on every
            // bind.
            holder.itemView.findViewById<CheckBox>(R.id.cbItemUserDynamicSelect).visibility =
                View.VISIBLE
            holder.itemView.findViewById<CheckBox>(R.id.cbItemUserDynamicSelect).isChecked =
                item.isSelected
        } else {
            // The model flag is cleared too, not just the checkbox, so a row rebound after select
            // mode ends comes back unselected.
            item.isSelected = false
            holder.itemView.findViewById<CheckBox>(R.id.cbItemUserDynamicSelect).isChecked = false
            holder.itemView.findViewById<CheckBox>(R.id.cbItemUserDynamicSelect).visibility =
                View.GONE
        }
        // Single images hide the badge, videos show the video icon and carousels show the photos
        // icon.
        if (item.media_type == 1) {
            holder.itemView.findViewById<ImageView>(R.id.ivItemUserDynamicType).visibility =
                View.GONE
        } else if (item.media_type == 2) {
            holder.itemView.findViewById<ImageView>(R.id.ivItemUserDynamicType).visibility =
                View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.ivItemUserDynamicType)
                .setImageResource(R.drawable.ic_videos)
        } else if (item.media_type == 8) {
            holder.itemView.findViewById<ImageView>(R.id.ivItemUserDynamicType)
                .visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.ivItemUserDynamicType)
                .setImageResource(R.drawable.ic_photos)
        }
        // The cover comes from the first converted entry: its path for an image, or its
        // videoImageUrl for a video. E.g. a carousel that starts with a video uses that video's
        // thumbnail. An empty list skips the image load entirely.
        val downloadMediaBean = toDownloadMediaBean(item)
        if (downloadMediaBean.mediaBeanList != null && downloadMediaBean.mediaBeanList.isNotEmpty()) {
            val path = if (downloadMediaBean.mediaBeanList[0].type.contains("image")) {
                downloadMediaBean.mediaBeanList[0].path
            } else if (downloadMediaBean.mediaBeanList[0].type.contains("video")) {
                downloadMediaBean.mediaBeanList[0].videoImageUrl
            } else {
                null
            }
            // DiskCacheStrategy.DATA caches the downloaded source rather than the center-cropped
            // result.
            Glide.with(holder.itemView)
                .load(path)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(holder.itemView.findViewById<ImageView>(R.id.ivItemUserDynamic))
        }
    }
}
