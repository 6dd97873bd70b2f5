/*
 * Binds VideoFileData entries into one of five row layouts, chosen by view type. Types 0 and 1 are
 * media rows that differ only in view ids and in their placeholder drawable. Type 2 is a date
 * header. Types 3 and 4 are ad rows, and their filling is deferred through IdleTaskExecutor with a
 * HolderIdleTask. A media row gets a type icon, a source badge for files under the downloader
 * folder, a duration and a thumbnail. When an item's duration is still 0, the item, its path, this
 * adapter and its position are passed to PlayerViewModel.playVideo, so viewModel must be set for
 * that call to happen.
 */
package com.obsavel.videodownload.mvvm.ui.adapter

import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import callback.HolderIdleTask
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.ad.adbase.IdleTaskExecutor
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.videodownload.mvvm.viewmodel.PlayerViewModel
import image.RequestOptionsHolder
import java.io.File
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import format.DurationFormatter

/**
 * desc: 该类使用多类型布局协助类
 */
class PlayerAdapter(list: MutableList<VideoFileData>) :
    BaseMultiItemQuickAdapter<VideoFileData, BaseViewHolder>(list) {
    /**
     * The numbers registered here are the same ones convert matches on. Adding a layout therefore
     * needs both an addItemType call and a branch there.
     */
    init {
        addItemType(0, R.layout.item_player)
        addItemType(1, R.layout.item_player_view)
        addItemType(2, R.layout.item_player_date)
        addItemType(3, R.layout.item_player_ad)
        addItemType(4, R.layout.item_player_ad_large)
    }

    /**
     * When this is null, media items with a duration of 0 get no playVideo call, and their
     * duration text is not written in that bind.
     */
    var viewModel: PlayerViewModel? = null
    override fun convert(helper: BaseViewHolder, item: VideoFileData) {
        val videoData = item
        val type = helper.itemViewType
        val options = RequestOptionsHolder.options
        // This is copied into a local val because a mutable property cannot be smart cast. That
        // lets the null checks below guard the playVideo calls.
        val videoPlayViewModelCopy = viewModel
        when (type) {
            1 -> {
                helper.itemView.findViewById<TextView>(R.id.tvItemPlayerViewName).text = videoData.name
                // A null or blank type hides the type icon. Otherwise the first substring match
                // among "video", "image" and "audio", checked in that order, picks the icon. Image
                // rows also hide the duration text.
                if (videoData.type.isNullOrBlank()) {
                    helper.itemView.findViewById<ImageView>(R.id.ivItemPlayerViewType).visibility = View.GONE
                } else {
                    helper.itemView.findViewById<ImageView>(R.id.ivItemPlayerViewType).visibility = View.VISIBLE
                    if (videoData.type!!.contains("video")) {
                        helper.itemView.findViewById<ImageView>(R.id.ivItemPlayerViewType).setImageResource(R.drawable.ic_player_videos)
                        helper.itemView.findViewById<TextView>(R.id.tvItemPlayerViewDuration).visibility = View.VISIBLE
                    } else if (videoData.type!!.contains("image")) {
                        helper.itemView.findViewById<ImageView>(R.id.ivItemPlayerViewType).setImageResource(R.drawable.ic_player_picture)
                        helper.itemView.findViewById<TextView>(R.id.tvItemPlayerViewDuration).visibility = View.GONE
                    } else if (videoData.type!!.contains("audio")) {
                        helper.itemView.findViewById<ImageView>(R.id.ivItemPlayerViewType).setImageResource(R.drawable.ic_player_audio)
                        helper.itemView.findViewById<TextView>(R.id.tvItemPlayerViewDuration).visibility = View.VISIBLE
                    }
                }
                if (!videoData.path.isNullOrBlank()) {
                    val s: String = videoData.path!!
                    // This builds the path of the DCIM/1InsDownloader folder on external storage.
                    // If building it throws, the result is the empty string, which every string
                    // contains, so the badge is then shown for every item with a non-blank path.
                    var result = ""
                    result = try {
                        "${Environment.getExternalStorageDirectory().absolutePath}${File.separator}DCIM${File.separator}1InsDownloader"
                    } catch (e: Exception) {
                        ""
                    }
                    if (s.contains(result)) {
                        helper.itemView.findViewById<ImageView>(R.id.ivItemPlayerViewIns).visibility = View.VISIBLE
                        // The badge is picked by case-insensitive substrings checked in order, so
                        // a name containing both "fb" and "tiktok" gets ic_player_fb. For example,
                        // ".../1InsDownloader/TikTok_12.mp4" gets ic_player_tiktok, and a name
                        // matching none of them falls back to ic_player_ins.
                        if (videoData.path.contains("facebook", true) || videoData.path.contains("fb", true)) {
                            helper.itemView.findViewById<ImageView>(R.id.ivItemPlayerViewIns).setImageResource(R.drawable.ic_player_fb)
                        } else if (videoData.path.contains("tiktok", true)) {
                            helper.itemView.findViewById<ImageView>(R.id.ivItemPlayerViewIns).setImageResource(R.drawable.ic_player_tiktok)
                        } else if (videoData.path.contains("twitter", true)) {
                            helper.itemView.findViewById<ImageView>(R.id.ivItemPlayerViewIns).setImageResource(R.drawable.ic_player_twitter)
                        } else {
                            helper.itemView.findViewById<ImageView>(R.id.ivItemPlayerViewIns).setImageResource(R.drawable.ic_player_ins)
                        }
                    } else {
                        helper.itemView.findViewById<ImageView>(R.id.ivItemPlayerViewIns).visibility = View.GONE
                    }
                }
                // Duration applies only to video and audio. A nonzero value is formatted directly.
                // A value of 0 instead triggers playVideo with this adapter and the holder's
                // adapter position.
                if (videoData.type?.contains("video") == true || videoData.type?.contains("audio") == true) {
                    if (videoData.duration != 0L) {
                        helper.itemView.findViewById<TextView>(R.id.tvItemPlayerViewDuration).text =
                            DurationFormatter.format(videoData.duration)
                    } else {
                        if (videoPlayViewModelCopy != null) {
                            videoPlayViewModelCopy.playVideo(videoData, videoData.path, this, helper.adapterPosition)
                        }
                    }
                }
                // Audio rows always show the bundled bg_player_audio1 artwork. Other rows load
                // filePathSaveInDb using the disk cache strategy from RequestOptionsHolder, with
                // the same drawable as placeholder and error image.
                if (videoData.type?.contains("audio") == true) {
                    Glide.with(helper.itemView).load(R.drawable.bg_player_audio1).error(R.drawable.bg_player_audio1).placeholder(R.drawable.bg_player_audio1).into(helper.itemView.findViewById<ImageView>(R.id.ivItemPlayerViewIcon))
                } else {
                    Glide.with(helper.itemView).load(videoData.filePathSaveInDb).diskCacheStrategy(options).error(R.drawable.bg_player_audio1).placeholder(R.drawable.bg_player_audio1).into(helper.itemView.findViewById<ImageView>(R.id.ivItemPlayerViewIcon))
                }
            }

            // Ad rows are not filled here. A HolderIdleTask with tag 0 is queued through
            // IdleTaskExecutor.executeWhenIdle for the item_player_ad layout.
            3 -> {
                IdleTaskExecutor.executeWhenIdle(HolderIdleTask(helper, 0))
            }

            // Same as above, with tag 1 for the item_player_ad_large layout.
            4 -> {
                IdleTaskExecutor.executeWhenIdle(HolderIdleTask(helper, 1))
            }

            // Follows the same steps as type 1, but uses the item_player view ids and
            // bg_player_audio2 as placeholder and audio artwork. Keep the two branches in step
            // when changing either one.
            0 -> {
                helper.itemView.findViewById<TextView>(R.id.tvItemName).text = videoData.name
                if (videoData.type.isNullOrBlank()) {
                    helper.itemView.findViewById<ImageView>(R.id.ivItemType).visibility = View.GONE
                } else {
                    helper.itemView.findViewById<ImageView>(R.id.ivItemType).visibility = View.VISIBLE
                    if (videoData.type!!.contains("video")) {
                        helper.itemView.findViewById<ImageView>(R.id.ivItemType).setImageResource(R.drawable.ic_player_videos)
                        helper.itemView.findViewById<TextView>(R.id.tvItemDuration).visibility = View.VISIBLE
                    } else if (videoData.type!!.contains("image")) {
                        helper.itemView.findViewById<ImageView>(R.id.ivItemType).setImageResource(R.drawable.ic_player_picture)
                        helper.itemView.findViewById<TextView>(R.id.tvItemDuration).visibility = View.GONE
                    } else if (videoData.type!!.contains("audio")) {
                        helper.itemView.findViewById<ImageView>(R.id.ivItemType).setImageResource(R.drawable.ic_player_audio)
                        helper.itemView.findViewById<TextView>(R.id.tvItemDuration).visibility = View.VISIBLE
                    }
                }
                if (!videoData.path.isNullOrBlank()) {
                    val s: String = videoData.path!!
                    var result = ""
                    result = try {
                        "${Environment.getExternalStorageDirectory().absolutePath}${File.separator}DCIM${File.separator}1InsDownloader"
                    } catch (e: Exception) {
                        ""
                    }
                    if (s.contains(result)) {
                        helper.itemView.findViewById<ImageView>(R.id.ivItemIns).visibility = View.VISIBLE
                        if (videoData.path.contains("facebook", true) || videoData.path.contains("fb", true)) {
                            helper.itemView.findViewById<ImageView>(R.id.ivItemIns).setImageResource(R.drawable.ic_player_fb)
                        } else if (videoData.path.contains("tiktok", true)) {
                            helper.itemView.findViewById<ImageView>(R.id.ivItemIns).setImageResource(R.drawable.ic_player_tiktok)
                        } else if (videoData.path.contains("twitter", true)) {
                            helper.itemView.findViewById<ImageView>(R.id.ivItemIns).setImageResource(R.drawable.ic_player_twitter)
                        } else {
                            helper.itemView.findViewById<ImageView>(R.id.ivItemIns).setImageResource(R.drawable.ic_player_ins)
                        }
                    } else {
                        helper.itemView.findViewById<ImageView>(R.id.ivItemIns).visibility = View.GONE
                    }
                }
                if (videoData.type?.contains("video") == true || videoData.type?.contains("audio") == true) {
                    val time = videoData.duration
                    if (time != 0L) {
                        val text: TextView = helper.itemView.findViewById<TextView>(R.id.tvItemDuration)
                        text.text = DurationFormatter.format(time)
                    } else {
                        if (videoPlayViewModelCopy != null) {
                            videoPlayViewModelCopy.playVideo(videoData, videoData.path, this, helper.adapterPosition)
                        }
                    }
                }
                if (videoData.type?.contains("audio") == true) {
                    Glide.with(helper.itemView).load(R.drawable.bg_player_audio2).error(R.drawable.bg_player_audio2).placeholder(R.drawable.bg_player_audio2).into(helper.itemView.findViewById<ImageView>(R.id.ivItemIcon))
                } else {
                    Glide.with(helper.itemView).load(videoData.filePathSaveInDb).diskCacheStrategy(options).error(R.drawable.bg_player_audio2).placeholder(R.drawable.bg_player_audio2).into(helper.itemView.findViewById<ImageView>(R.id.ivItemIcon))
                }
            }

            else -> {
                // Reached for type 2 and for any type not matched above; it only sets the date
                // text.
                helper.itemView.findViewById<TextView>(R.id.tvItemPlayerDate).text = videoData.date
            }
        }
    }
}
