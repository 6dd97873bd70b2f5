/*
 * Drives the download list as an adapter over a list of TaskEntity, choosing one of three row
 * layouts per item: an ad slot, a waiting, running or finished download, or a failed download.
 * getItemViewType maps each entity to a view-type code, onCreateViewHolder inflates the matching
 * layout and stores the parent's Context, and onBindViewHolder fills the row and attaches click
 * listeners. Each listener gets the adapter, the row position and a small action code. dataList is
 * the caller's own list object, so changes to it appear only after the adapter is notified and
 * rows are re-bound.
 */
package com.obsavel.videodownload.mvvm.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import listener.DownloadAgainClickListener
import callback.DownloadingAdHolderCallback
import listener.ItemClickListener
import com.bumptech.glide.Glide
import com.sysalor.ad.AdLoad
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity
import com.obsavel.videodownload.mvvm.viewmodel.DownloadingViewModel
import com.obsavel.videodownload.utils.MyViewHolder
import caption.CaptionUtils
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import cookie.CookieInfoProvider

class DownloadingAdapter(
    private val dataList: ArrayList<TaskEntity>,
    viewModel: DownloadingViewModel
) : BaseAdapter() {
    /**
     * View-type codes returned by getItemViewType. The regular download row uses the literal 0.
     * onCreateViewHolder sends any code other than 0 and 1 to the failed layout.
     */
    private val failedViewType: Int = -1
    private val succeedViewType: Int = 1
    /**
     * Set from the parent each time a holder is created. A holder is always created before it is
     * bound, so the field is set by the time binding reads it for status strings.
     */
    private var context: Context? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val holder: MyViewHolder
        context = parent.context
        // viewType 0 inflates the regular download row and succeedViewType inflates the ad row.
        // The else branch inflates the failed row, which is where failedViewType (-1) ends up.
        if (viewType == 0) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_downloading, parent, false)
            holder = MyViewHolder(view)
        } else if (viewType == succeedViewType) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_download_ad, parent, false)
            holder = MyViewHolder(view)
        } else {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_downloading_fail, parent, false)
            holder = MyViewHolder(view)
        }
        return holder
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun getItemViewType(position: Int): Int {
        // The ad check comes first, so an entity with adType 5 gets the ad layout even when its
        // downloadType is 2. Otherwise downloadType 2 selects the failed layout and every other
        // downloadType selects the regular one.
        return if(dataList[position].adType == 5) {
            succeedViewType
        } else if (dataList[position].downloadType == 2) {
            failedViewType
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val myHolder = (holder as MyViewHolder)
        val taskEntity = dataList[position]
        // RecyclerView only binds a holder to a position with the same view type, so recomputing
        // the type here picks the branch that matches the inflated layout.
        if (getItemViewType(position) == succeedViewType) {
            // The ad row is filled through AdLoad, with this holder passed into
            // DownloadingAdHolderCallback. Apart from the row click listener at the end, nothing
            // else is set on it here.
            AdLoad.load(null,"studio_ad",
                false,
                DownloadingAdHolderCallback(myHolder, 0))
        } else if (getItemViewType(position) == 0) {
            //标题
            myHolder.itemView.findViewById<TextView>(R.id.tvItemDownloadingName).run {
                text = taskEntity.file.name
            }
            // Each state branch sets the visibility of all six status views, because holders are
            // recycled and a row that last showed another state would otherwise keep those views.
            // A downloadType other than -1, 0 or 1 that reaches this row changes none of them.
            when (taskEntity.downloadType) {
                -1 -> { //等待
                    myHolder.itemView.findViewById<ImageView>(R.id.ivItemDownloadingTag).run {
                        setImageResource(R.drawable.ic_downloading_waiting)
                    }
                    myHolder.itemView.findViewById<View>(R.id.viewItemDownloadingShade).run {
                        setBackgroundResource(R.color.color_80E9196C)
                    }
                    myHolder.itemView.findViewById<Button>(R.id.btnItemDownloadingDel).run {
                        visibility = View.VISIBLE
                    }
                    myHolder.itemView.findViewById<TextView>(R.id.tvItemProgress).run {
                        visibility = View.GONE
                    }
                    myHolder.itemView.findViewById<TextView>(R.id.tvItemSpeed).run {
                        visibility = View.GONE
                    }
                    myHolder.itemView.findViewById<ProgressBar>(R.id.pbDownloading).run {
                        visibility = View.VISIBLE
                    }
                    myHolder.itemView.findViewById<TextView>(R.id.tvItemDownloadingStatus).run {
                        visibility = View.VISIBLE
                    }
                    myHolder.itemView.findViewById<TextView>(R.id.tvItemTotalLength).run {
                        visibility = View.VISIBLE
                    }
                    // The bar is reset to 0 so a recycled bar does not keep the previous item's
                    // fill.
                    myHolder.itemView.findViewById<ProgressBar>(R.id.pbDownloading).run {
                        progress = 0
                    }
                    myHolder.itemView.findViewById<TextView>(R.id.tvItemTotalLength).run {
                        text = CookieInfoProvider.formatFileSize(taskEntity.totalLength)
                    }
                    myHolder.itemView.findViewById<TextView>(R.id.tvItemDownloadingStatus).run {
                        text = context?.resources?.getString(R.string.download_status1)
                    }
                }
                0 -> { //下载中
                    // Unlike the other states, which call setImageResource directly, this state
                    // loads the tag drawable through Glide.
                    Glide.with(myHolder.itemView.context).load(R.drawable.ic_downloading_ing)
                        .into(myHolder.itemView.findViewById<ImageView>(R.id.ivItemDownloadingTag))
                    myHolder.itemView.findViewById<View>(R.id.viewItemDownloadingShade).run {
                        setBackgroundResource(R.color.color_80E9196C)
                    }
                    myHolder.itemView.findViewById<TextView>(R.id.tvItemProgress).run {
                        // Shows downloaded/total. Adding 0.01 and truncating with toLong gives
                        // back the same total for a whole non-negative length, e.g. 2048 stays
                        // 2048.
                        text =
                            CookieInfoProvider.formatFileSize(taskEntity.currentOffset) + "/" + CookieInfoProvider.formatFileSize((taskEntity.totalLength + 0.01).toLong())
                    }
                    myHolder.itemView.findViewById<TextView>(R.id.tvItemSpeed).run {
                        text = taskEntity.speed
                    }
                    myHolder.itemView.findViewById<ProgressBar>(R.id.pbDownloading).run {
                        // Percentage of bytes received, truncated toward zero: 512 of 2048 gives
                        // 25. With a totalLength of 0 the Double division yields NaN or Infinity,
                        // which toInt turns into 0 or Int.MAX_VALUE.
                        progress =
                            (taskEntity.currentOffset.toDouble() / taskEntity.totalLength * 100).toInt()
                    }
                    myHolder.itemView.findViewById<Button>(R.id.btnItemDownloadingDel).run {
                        visibility = View.VISIBLE
                    }
                    myHolder.itemView.findViewById<TextView>(R.id.tvItemProgress).run {
                        visibility = View.VISIBLE
                    }
                    myHolder.itemView.findViewById<TextView>(R.id.tvItemSpeed).run {
                        visibility = View.VISIBLE
                    }
                    myHolder.itemView.findViewById<ProgressBar>(R.id.pbDownloading).run {
                        visibility = View.VISIBLE
                    }
                    myHolder.itemView.findViewById<TextView>(R.id.tvItemDownloadingStatus).run {
                        visibility = View.GONE
                    }
                    myHolder.itemView.findViewById<TextView>(R.id.tvItemTotalLength).run {
                        visibility = View.GONE
                    }
                }
                1 -> { //下载完成
                    myHolder.itemView.findViewById<ImageView>(R.id.ivItemDownloadingTag).run {
                        setImageResource(R.drawable.ic_downloading_succeed)
                    }
                    myHolder.itemView.findViewById<View>(R.id.viewItemDownloadingShade).run {
                        setBackgroundResource(R.color.color_80757575)
                    }
                    myHolder.itemView.findViewById<TextView>(R.id.tvItemTotalLength).run {
                        text = CookieInfoProvider.formatFileSize(taskEntity.totalLength)
                    }
                    myHolder.itemView.findViewById<Button>(R.id.btnItemDownloadingDel).run {
                        visibility = View.GONE
                    }
                    myHolder.itemView.findViewById<TextView>(R.id.tvItemProgress).run {
                        visibility = View.GONE
                    }
                    myHolder.itemView.findViewById<TextView>(R.id.tvItemSpeed).run {
                        visibility = View.GONE
                    }
                    myHolder.itemView.findViewById<ProgressBar>(R.id.pbDownloading).run {
                        // INVISIBLE, unlike GONE, keeps the bar's space in the layout while hiding
                        // it.
                        visibility = View.INVISIBLE
                    }
                    myHolder.itemView.findViewById<TextView>(R.id.tvItemDownloadingStatus).run {
                        visibility = View.VISIBLE
                    }
                    myHolder.itemView.findViewById<TextView>(R.id.tvItemTotalLength).run {
                        visibility = View.VISIBLE
                    }
                    myHolder.itemView.findViewById<TextView>(R.id.tvItemDownloadingStatus).run {
                        text = context?.resources?.getString(R.string.download_status2)
                    }
                }
            }
            // The cover source depends on the type CaptionUtils derives from the file name. Video
            // files are read from the local filePath as a single bitmap; anything else is loaded
            // straight from downloadUrl.
            if (CaptionUtils.getFileType(taskEntity.file.name).contains("video")) { //视频
                myHolder.itemView.findViewById<ImageView>(R.id.ivItemDownloadingVideoTag).run {
                    visibility = View.VISIBLE
                }
                Glide.with(myHolder.itemView.context)
                    .asBitmap()
                    .load(taskEntity.filePath)
                    .into(myHolder.itemView.findViewById<ImageView>(R.id.ivItemDownloadingCover))
            } else {
                myHolder.itemView.findViewById<ImageView>(R.id.ivItemDownloadingVideoTag).run {
                    visibility = View.GONE
                }
                Glide.with(myHolder.itemView.context)
                    .load(taskEntity.downloadUrl)
                    .into(myHolder.itemView.findViewById<ImageView>(R.id.ivItemDownloadingCover))
            }
            myHolder.itemView.findViewById<Button>(R.id.btnItemDownloadingDel).run {
                // The position is captured at bind time, so after entries are inserted or removed
                // the adapter must be notified and rows re-bound for the listener to point at the
                // right entity. Code 0 marks this delete button.
                setOnClickListener(ItemClickListener(this@DownloadingAdapter, position, 0))
            }
        } else {
            //标题
            myHolder.itemView.findViewById<TextView>(R.id.tvItemDownloadingName).run {
                text = taskEntity.file.name
            }
            myHolder.itemView.findViewById<Button>(R.id.btnItemFailedDel).run {
                // Failed rows report code 1 for delete and code 2 for the download-again button.
                // The separate ivItemDownloadAgain view gets a DownloadAgainClickListener that
                // also receives the holder.
                setOnClickListener(ItemClickListener(this@DownloadingAdapter, position, 1))
            }
            myHolder.itemView.findViewById<Button>(R.id.btnItemDownloadAgain).run {
                setOnClickListener(ItemClickListener(this@DownloadingAdapter, position, 2))
            }
            myHolder.itemView.findViewById<View>(R.id.ivItemDownloadAgain).run {
                setOnClickListener(
                    DownloadAgainClickListener(
                        this@DownloadingAdapter,
                        position,
                        myHolder
                    )
                )
            }
            // The failed row always reads its cover from the local filePath as a bitmap, with no
            // file-type check.
            Glide.with(myHolder.itemView.context).asBitmap()
                .load(taskEntity.filePath)
                .into(myHolder.itemView.findViewById<ImageView>(R.id.ivItemDownloadingCover))
        }
        // Every row, ad rows included, reports code 3 when the whole item is tapped. This replaces
        // any listener left on the recycled view.
        myHolder.itemView.setOnClickListener(
            ItemClickListener(
                this@DownloadingAdapter,
                position, 3
            )
        )
    }
}
