/*
 * Binds a mixed list of UrlDownloadBean rows (ad, history, frequency and instruction) to their own
 * layouts in one RecyclerView, picking each row's layout from the bean's item type. Taps on the
 * registered child views all go through one handler. The history card body goes to clickListener,
 * and every other registered child goes to longClickListener with the tapped view's id. History
 * and frequency rows each build a nested horizontal list from a sublist of the bean, and its item
 * clicks go to HistoryStripClickListener along with the bean and this adapter. Instruction rows
 * get only their layout and no binding.
 */
package com.obsavel.videodownload.mvvm.ui.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import listener.FrequencyAdHolderCallback
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.ad.AdLoad
import com.obsavel.videodownload.mvvm.model.bean.UrlDownloadBean
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import listener.HistoryStripClickListener

/**
 * Passes null as the initial data, so no rows show until the caller supplies a list.
 */
class UrlDownloadAdapter(val type: Int = DEFAULT_TYPE) : BaseMultiItemQuickAdapter<UrlDownloadBean, BaseViewHolder>(null) {

    /**
     * Called with the bean when the history card body is tapped; taps are dropped while this is
     * null.
     */
    var clickListener: ((UrlDownloadBean) -> Unit)? = null

    /**
     * Receives taps on the story, share, audio and view-history buttons, with the bean and the
     * tapped view's id, so one callback can tell the buttons apart.
     */
    var longClickListener: ((UrlDownloadBean, Int) -> Unit)? = null

    var onSureClick: (() -> Unit)? = null

    var onDialogChoiceClick: (() -> Unit)? = null

    /**
     * Read-only view of the adapter's backing list, so outside code sees exactly the rows being
     * bound.
     */
    val items: List<UrlDownloadBean>
        get() = data

    /**
     * Maps each bean item type to its row layout; the multi-item base picks the layout from the
     * bean's type when creating holders.
     */
    init {
        addItemType(UrlDownloadBean.ADS, R.layout.item_url_download_ad)
        addItemType(UrlDownloadBean.HISTORY, R.layout.item_url_download_history)
        addItemType(UrlDownloadBean.FREQUENCE, R.layout.item_url_download_frequency)
        addItemType(
            UrlDownloadBean.INSTRUCTION,
            R.layout.item_url_downloaded_instruction
        )
        // Only these ids raise child clicks, so a new clickable view in any row layout must be
        // added here to reach the listeners.
        addChildClickViewIds(
            R.id.rlItemDownloadBigHistoryItem,
            R.id.iv_story,
            R.id.iv_share,
            R.id.iv_audio,
            R.id.cl_view_history_btn
        )
        // position indexes data directly, so it must match the current list; e.g. tapping share on
        // row 2 calls longClickListener(data[2], R.id.iv_share).
        setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.rlItemDownloadBigHistoryItem) clickListener?.invoke(data[position])
            else longClickListener?.invoke(data[position], view.id)
        }
    }

    override fun convert(holder: BaseViewHolder, item: UrlDownloadBean) {
        when (holder.itemViewType) {

            UrlDownloadBean.ADS -> {
                // The homepage_ad placement is loaded only when configured; otherwise nothing is
                // bound into the ad row.
                if (AdLoad.isConfigured("homepage_ad")) {
                    AdLoad.load(
                            adPlacementId = "homepage_ad",
                            onResult = FrequencyAdHolderCallback(holder, 1)
                    )
                }
            }

            UrlDownloadBean.HISTORY -> {
                // Badges depend on videoFileData.type. For example, "video/mp4" shows the play and
                // video badges, and "image/jpeg" shows only the image badge. A null data or type
                // makes every comparison false, so all three badges are hidden.
                val isVideo = item.videoFileData?.type?.contains("image") == false
                holder.setVisible(R.id.iv_play, isVideo)
                val isMusic = item.videoFileData?.type?.contains("image") == false
                holder.setVisible(R.id.iv_video_type, isMusic)
                val isImage = item.videoFileData?.type?.contains("image") == true
                holder.setVisible(R.id.iv_image_type, isImage)
                Glide.with(context)
                        .load(item.path)
                        .into(holder.getView<ImageView>(R.id.iv_bg))
                // A missing avatar falls back to the default drawable; a present one is cropped to
                // a circle.
                if (item.headThumbText.isNullOrEmpty()) {
                    Glide.with(context)
                            .load(R.drawable.author_img_avatar_dafault)
                            .into(holder.getView<ImageView>(R.id.iv_portrait))
                } else {
                    Glide.with(context)
                            .load(item.headThumbText)
                            .circleCrop()
                            .into(holder.getView<ImageView>(R.id.iv_portrait))
                }
                holder.setText(R.id.tv_name, item.headNameText)

                // The nested strip gets a fresh layout manager and adapter on every bind, because
                // a recycled holder may still hold an earlier bean's strip. toMutableList hands
                // the nested adapter a copy of the bean's list.
                if (!item.historyForSmallList.isNullOrEmpty()){
                    holder.getView<View>(R.id.rlItemDownloadHistory).visibility = View.VISIBLE
                    val rv = holder.getView<RecyclerView>(R.id.rv_frequencyForHistory)
                    rv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    val adapter = HistoryFrequencyAdapter(item.historyForSmallList!!.toMutableList())
                    rv.adapter = adapter
                    adapter.setOnItemClickListener(HistoryStripClickListener(3, item, this))
                }else{
                    // Hiding the container matters for recycled holders that showed a strip
                    // before.
                    holder.getView<View>(R.id.rlItemDownloadHistory).visibility = View.GONE
                }
            }

            UrlDownloadBean.FREQUENCE -> {
                if (!item.posterList.isNullOrEmpty()) {
                    val rv = holder.getView<RecyclerView>(R.id.rv_frequency)
                    rv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                    val adapter = FrequencyAdapter(item.posterList!!.toMutableList())
                    rv.adapter = adapter
                    adapter.setOnItemClickListener(HistoryStripClickListener(4, item, this))
                } else {
                    // Clearing the adapter drops a strip left from an earlier bean in a recycled
                    // holder.
                    holder.getView<RecyclerView>(R.id.rv_frequency).adapter = null
                }
            }
        }

    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
