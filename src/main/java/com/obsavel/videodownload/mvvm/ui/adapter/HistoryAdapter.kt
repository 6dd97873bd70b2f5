/*
 * Binds download-history records to a RecyclerView, showing one placeholder row from
 * item_download_empty when the list is empty. When the list is not empty, each row uses
 * item_download_record and is either an ad slot or a file record, switched by toggling visibility.
 * A file row shows the name, date and size, and a Glide cover for video, audio or image types. It
 * also shows download or play controls based on downloadType, and selection controls driven by
 * isShowSelect and selectedNames. Clicks go to callback objects built with this adapter, the bound
 * position and the file data. items must be assigned before the RecyclerView first asks for a
 * count.
 */
package com.obsavel.videodownload.mvvm.ui.adapter

import android.media.MediaMetadataRetriever
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.bumptech.glide.request.RequestOptions
import callback.DownloadingAdHolderCallback
import callback.HistoryActionCallback
import callback.InstagramChooseCallback
import com.sysalor.ad.AdLoad
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity
import com.obsavel.videodownload.utils.MyViewHolder
import format.DurationFormatter
import cookie.CookieInfoProvider
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import h7.BaseTaskEntity
import text.StringUtils

class HistoryAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Must be set before getItemCount runs, or Kotlin throws UninitializedPropertyAccessException;
     * each element is read both as TaskEntity and as BaseTaskEntity during binding.
     */
    lateinit var items: ArrayList<TaskEntity>

    /**
     * Read only while binding, so a change shows only on rows bound afterwards.
     */
    var isShowSelect: Boolean = false

    /**
     * Selection is keyed by file name, so two records with the same name show as selected
     * together; it is only read while isShowSelect is true, and must be assigned by then.
     */
    lateinit var selectedNames: HashSet<String>

    var onHistoryListener: ((Int, TaskEntity) -> Unit)? = null


    /**
     * Views are looked up by id on every bind, and each branch sets visibility both ways because
     * recycled holders keep whatever the previous row left.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val baseHolder = holder as MyViewHolder
        // The placeholder row has no backing item, and indexing the empty list would throw, so it
        // gets no binding.
        if (getItemViewType(position) != 10000) {
            val entity = items[position] as BaseTaskEntity
            // A record without file data is bound with a fresh VideoFileData, so its fields show
            // that object's defaults.
            val localData = (items[position] as TaskEntity).videoFileData ?: VideoFileData()

            //adType 为 5 时该条目是广告位
            if (entity.adType == 5) {
                baseHolder.itemView.findViewById<View>(R.id.rlItemDownloadRecordAds).visibility =
                    View.VISIBLE
                baseHolder.itemView.findViewById<View>(R.id.cvItemDownloadRecordContent).visibility =
                    View.GONE
                // A load is started on every bind of an ad row; the holder goes to the callback
                // along with the constant 1.
                AdLoad.load(
                    adPlacementId = "studio_ad",
                    onResult = DownloadingAdHolderCallback(baseHolder, 1)
                )
            } else {
                baseHolder.itemView.findViewById<View>(R.id.rlItemDownloadRecordAds).visibility =
                    View.GONE
                baseHolder.itemView.findViewById<View>(R.id.cvItemDownloadRecordContent).visibility =
                    View.VISIBLE

                baseHolder.itemView.findViewById<TextView>(R.id.tvItemName).text = localData.name
                baseHolder.itemView.findViewById<TextView>(R.id.tvItemTime).text = localData.date
                baseHolder.itemView.findViewById<TextView>(R.id.tvItemSize).text =
                    CookieInfoProvider.formatSize(localData.size)

                localData.type?.let {
                    // The uri string wins over path whenever uri is set.
                    val translate =
                        if (localData.uri != null) localData.uri?.toString() else localData.path
                    // Substring match on the type text, so "video/mp4" or "audio/mpeg" take this
                    // branch and "image/jpeg" takes the next one.
                    if (it.contains("video") || localData.type?.contains("audio") == true) {
                        //视频或音频  加载封面帧
                        val context = baseHolder.itemView.context
                        val ivCover = baseHolder.itemView.findViewById<View>(R.id.ivItemHistory)
                        // On devices whose brand matches "google", Glide's VideoDecoder is asked
                        // for the frame nearest 1,000,000 microseconds (one second in) with
                        // OPTION_CLOSEST; other brands use Glide's default frame choice.
                        if (StringUtils.matches(Build.BRAND, "google")) {
                            val frameOptions =
                                RequestOptions().set(VideoDecoder.TARGET_FRAME, (1000000).toLong())
                            frameOptions.set(
                                VideoDecoder.FRAME_OPTION,
                                MediaMetadataRetriever.OPTION_CLOSEST
                            )
                            Glide.with(context).load(translate)
                                .centerCrop()
                                .placeholder(R.drawable.icon_videos_default).apply(frameOptions)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .error(R.drawable.icon_videos_default)
                                .into(ivCover as ImageView)
                        } else {
                            Glide.with(context).load(translate)
                                .centerCrop()
                                .placeholder(R.drawable.icon_videos_default)
                                .error(R.drawable.icon_videos_default)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(ivCover as ImageView)
                        }
                        baseHolder.itemView.findViewById<TextView>(R.id.tvItemDuration).visibility =
                            View.VISIBLE
                        // A duration of 0 or below hides the label, so unknown lengths show
                        // nothing rather than a zero time.
                        if (localData.duration > 0) {
                            baseHolder.itemView.findViewById<TextView>(R.id.tvItemDuration).visibility =
                                View.VISIBLE
                            baseHolder.itemView.findViewById<TextView>(R.id.tvItemDuration).text =
                                DurationFormatter.formatDuration(localData.duration)
                        } else {
                            baseHolder.itemView.findViewById<TextView>(R.id.tvItemDuration).visibility =
                                View.GONE
                        }
                        baseHolder.itemView.findViewById<ImageView>(R.id.ivItemHistoryPlay).visibility =
                            View.VISIBLE
                    } else if (it.contains("image")) {
                        Glide.with(baseHolder.itemView.context).load(translate)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .error(R.drawable.icon_videos_default)
                            .placeholder(R.drawable.icon_videos_default)
                            .into(baseHolder.itemView.findViewById<ImageView>(R.id.ivItemHistory))
                        baseHolder.itemView.findViewById<View>(R.id.tvItemDuration).visibility =
                            View.GONE
                        baseHolder.itemView.findViewById<ImageView>(R.id.ivItemHistoryPlay).visibility =
                            View.GONE
                    }
                }

                // downloadType 1 hides the download button and shows the play image; any other
                // value shows the download button and the cover view.
                if (localData.downloadType == 1) {
                    baseHolder.itemView.findViewById<View>(R.id.llItemDownload).visibility =
                        View.GONE
                    baseHolder.itemView.findViewById<ImageView>(R.id.ivItemHistoryPlay)
                        .setImageResource(R.drawable.ic_history_play)
                    baseHolder.itemView.findViewById<ImageView>(R.id.ivItemHistoryCover).visibility =
                        View.GONE
                } else {
                    baseHolder.itemView.findViewById<View>(R.id.llItemDownload).visibility =
                        View.VISIBLE
                    // item_download_record.xml gives the play icon no image.
                    baseHolder.itemView.findViewById<ImageView>(R.id.ivItemHistoryPlay)
                        .setImageDrawable(null)
                    baseHolder.itemView.findViewById<ImageView>(R.id.ivItemHistoryCover).visibility =
                        View.VISIBLE
                }

                // In selection mode, share and more are hidden, and the rlItemCover overlay and
                // the checkbox both follow whether this row's name is in selectedNames.
                if (isShowSelect) {
                    baseHolder.itemView.findViewById<View>(R.id.cbChoose).visibility = View.VISIBLE
                    baseHolder.itemView.findViewById<View>(R.id.llItemShare).visibility = View.GONE
                    baseHolder.itemView.findViewById<View>(R.id.llItemMore).visibility = View.GONE
                    baseHolder.itemView.findViewById<RelativeLayout>(R.id.rlItemCover).visibility =
                        if (!selectedNames.contains(localData.name))
                            View.GONE
                        else
                            View.VISIBLE
                    baseHolder.itemView.findViewById<CheckBox>(R.id.cbChoose).isChecked =
                        selectedNames.contains(localData.name)
                } else {
                    baseHolder.itemView.findViewById<View>(R.id.cbChoose).visibility = View.GONE
                    baseHolder.itemView.findViewById<View>(R.id.llItemShare).visibility = View.VISIBLE
                    baseHolder.itemView.findViewById<View>(R.id.llItemMore).visibility = View.VISIBLE
                    baseHolder.itemView.findViewById<RelativeLayout>(R.id.rlItemCover).visibility =
                        View.GONE
                }

                // Listeners are replaced on every bind so that each captures the current position
                // and data; the last argument tells the callback which target was tapped (0 share,
                // 1 more, 2 image, 3 download).
                baseHolder.itemView.findViewById<View>(R.id.llItemShare)
                    .setOnClickListener(HistoryActionCallback(this, position, localData, 0))

                baseHolder.itemView.findViewById<View>(R.id.llItemMore)
                    .setOnClickListener(HistoryActionCallback(this, position, localData, 1))

                baseHolder.itemView.findViewById<View>(R.id.rlItemHistoryImage)
                    .setOnClickListener(HistoryActionCallback(this, position, localData, 2))

                baseHolder.itemView.findViewById<View>(R.id.llItemDownload)
                    .setOnClickListener(HistoryActionCallback(this, position, localData, 3))

                // The checkbox callback also receives the holder.
                baseHolder.itemView.findViewById<CheckBox>(R.id.cbChoose)
                    .setOnClickListener(InstagramChooseCallback(this, localData, 0, baseHolder))
            }
        }
    }

    /**
     * An empty list still reports one row, so the placeholder has a slot.
     */
    override fun getItemCount(): Int {
        return if (items.size == 0) 1 else items.size
    }

    //10000 为空列表占位
    override fun getItemViewType(position: Int): Int {
        // The result depends only on list size, so ad rows and file rows share type 10001 and one
        // layout.
        return if (items.size == 0) 10000 else 10001
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Inflated with attachToRoot false because the RecyclerView attaches the view itself.
        return if (viewType == 10000) {
            MyViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.item_download_empty,
                        parent,
                        false
                    )
            )
        } else {
            MyViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.item_download_record,
                        parent,
                        false
                    )
            )
        }
    }
}
