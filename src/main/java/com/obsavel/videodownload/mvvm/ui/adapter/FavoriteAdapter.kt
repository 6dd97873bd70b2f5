/*
 * Binds saved media entries (VideoFileData) into rows, deriving badges and a cover from each
 * entry's type, path and duration. The type string picks a video, picture or audio icon. The path
 * decides whether a source badge appears and which one. A non-zero duration adds a formatted
 * length label. The cover comes either from a fixed audio drawable or from filePathSaveInDb. Rows
 * are recycled, so every optional view has its visibility set in both branches.
 */
package com.obsavel.videodownload.mvvm.ui.adapter

import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.bumptech.glide.load.engine.DiskCacheStrategy
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import format.DurationFormatter
import java.io.File

class FavoriteAdapter(layoutResId: Int, list: MutableList<VideoFileData>?) :
    BaseQuickAdapter<VideoFileData, BaseViewHolder>(layoutResId, list) {
    override fun convert(holder: BaseViewHolder, data: VideoFileData) {
        // value per column position; the result is not used here
        when (holder.layoutPosition % 3) {
            0 -> {
                DurationFormatter.setItemHeight(140f, context);
            }
            1 -> {
                DurationFormatter.setItemHeight(160f, context);
            }
            else -> {
                DurationFormatter.setItemHeight(200f, context);
            }
        }
        if (!data.type.isNullOrBlank()) {
            holder.itemView.findViewById<ImageView>(R.id.ivItemMyFavoriteType).run {
                visibility = View.VISIBLE
            }
            // Substrings are checked in the order video, image, audio, and the first match wins. A
            // type containing none of them leaves the icon visible with whatever image the view
            // last held.
            if (data.type!!.contains("video")) {
                holder.itemView.findViewById<ImageView>(R.id.ivItemMyFavoriteType).run {
                    setImageResource(R.drawable.ic_player_videos)
                }
            } else if (data.type!!.contains("image")) {
                holder.itemView.findViewById<ImageView>(R.id.ivItemMyFavoriteType).run {
                    setImageResource(R.drawable.ic_player_picture)
                }
            } else if (data.type!!.contains("audio")) {
                holder.itemView.findViewById<ImageView>(R.id.ivItemMyFavoriteType).run {
                    setImageResource(R.drawable.ic_player_audio)
                }
            }
        } else {
            holder.itemView.findViewById<ImageView>(R.id.ivItemMyFavoriteType).run {
                visibility = View.GONE
            }
        }
        if (!data.path.isNullOrBlank()) {
            // The folder path is rebuilt on every bind from the external storage root, DCIM and
            // 1InsDownloader. Any exception while building it is caught.
            val insDir = try {
                Environment.getExternalStorageDirectory().absolutePath +
                        File.separator +
                        Environment.DIRECTORY_DCIM +
                        File.separator +
                        "1InsDownloader"
            } catch (e: Exception) {
                ""
            }
            // Only paths inside that folder get a source badge. It is chosen by case-insensitive
            // substrings in order: facebook or fb, then tiktok, then twitter, with the ins icon
            // for everything else. A file named FB_clip.mp4 therefore gets the fb icon, even if
            // its path also contains tiktok.
            if (data.path!!.contains(insDir)) {
                holder.itemView.findViewById<ImageView>(R.id.ivItemMyFavoriteIns).run {
                    visibility = View.VISIBLE
                }
                if (data.path!!.contains("facebook", ignoreCase = true)) {
                    holder.itemView.findViewById<ImageView>(R.id.ivItemMyFavoriteIns).run {
                        setImageResource(R.drawable.ic_player_fb)
                    }
                } else if (data.path!!.contains("fb", ignoreCase = true)) {
                    holder.itemView.findViewById<ImageView>(R.id.ivItemMyFavoriteIns).run {
                        setImageResource(R.drawable.ic_player_fb)
                    }
                } else if (data.path!!.contains("tiktok", ignoreCase = true)) {
                    holder.itemView.findViewById<ImageView>(R.id.ivItemMyFavoriteIns).run {
                        setImageResource(R.drawable.ic_player_tiktok)
                    }
                } else if (data.path!!.contains("twitter", ignoreCase = true)) {
                    holder.itemView.findViewById<ImageView>(R.id.ivItemMyFavoriteIns).run {
                        setImageResource(R.drawable.ic_player_twitter)
                    }
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.ivItemMyFavoriteIns).run {
                        setImageResource(R.drawable.ic_player_ins)
                    }
                }
            } else {
                holder.itemView.findViewById<ImageView>(R.id.ivItemMyFavoriteIns).run {
                    visibility = View.GONE
                }
            }
        } else {
            holder.itemView.findViewById<ImageView>(R.id.ivItemMyFavoriteIns).run {
                visibility = View.GONE
            }
        }
        // Only a duration of exactly 0 hides the label. Any other value, including a negative one,
        // goes to DurationFormatter.
        if (data.duration != 0L) {
            holder.itemView.findViewById<TextView>(R.id.tvItemPlayerViewDuration).run {
                visibility = View.VISIBLE
                text = DurationFormatter.formatDuration(data.duration)
            }
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvItemPlayerViewDuration).run {
                visibility = View.GONE
            }
        }
        // Audio entries show a fixed background instead of a cover. The ?. with == true sends a
        // null type to the else branch.
        if (data.type?.contains("audio") == true) {
            Glide.with(holder.itemView)
                .load(R.drawable.bg_favorite_audio)
                .into(holder.itemView.findViewById<ImageView>(R.id.ivItemMyFavoriteIcon))
        } else {
            // DiskCacheStrategy.NONE means Glide keeps no disk-cache copy of these covers.
            Glide.with(holder.itemView)
                .load(data.filePathSaveInDb)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.itemView.findViewById<ImageView>(R.id.ivItemMyFavoriteIcon))
        }
        holder.itemView.findViewById<TextView>(R.id.tvItemMyFavoriteName).run {
            text = data.name
        }
    }
}
