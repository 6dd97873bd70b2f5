/*
 * Shows instruction cards, each with a title, a description, an image and an optional action
 * image, plus an ad slot in each card for the "new_user_ad" placement. When the placement is
 * configured, a card either shows a cached result at once or starts a load whose callback receives
 * this adapter, the ad container and the skeleton view. showAd then inflates the ad into the
 * container and hides the skeleton. successAd is one field shared by every card, so all cards show
 * the same result.
 */
package com.obsavel.videodownload.mvvm.ui.adapter

import ads.AdContentViewFactory
import ads.AdLogger
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import callback.NewUserAdCallback
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.ad.AdLoad
import com.sysalor.ad.AdManager
import com.sysalor.ad.adbase.AdResult
import com.obsavel.videodownload.mvvm.model.bean.InstructionsDataBean
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

class InstructionsAdapter(data: MutableList<InstructionsDataBean>?) :
    BaseMultiItemQuickAdapter<InstructionsDataBean, BaseViewHolder>(data) {

    /**
     * Holds the last result taken from AdManager's cache; every card's showAd reads this same
     * value.
     */
    var successAd: AdResult.SuccessAdResult? = null

    init {
        // Only type 0 has a layout, so other item types get no card view.
        addItemType(0, R.layout.item_instructions)
    }

    override fun convert(holder: BaseViewHolder, item: InstructionsDataBean) {
        when (item.itemType) {
            0 -> {
                holder.setText(R.id.tvItemHowImageTitle, item.title)
                holder.setText(R.id.tvItemHowImageDes, item.content)
                holder.itemView.findViewById<ImageView>(R.id.ivItemHow)
                    .setImageResource(item.imageSrc)
                // An actionSrc of 0 or below leaves the action image as the layout or a recycled
                // row set it.
                if (item.actionSrc > 0) {
                    holder.itemView.findViewById<ImageView>(R.id.ivItemAction)
                        .setImageResource(item.actionSrc)
                }
                val rlInstructionsAds =
                    holder.itemView.findViewById<View>(R.id.rlInstructionsAds) as ViewGroup
                val rlSkeleton =
                    holder.itemView.findViewById<View>(R.id.rlAdSkeleton)
                // If AdLoad reports the placement as not configured, nothing is loaded and the
                // skeleton stays visible.
                val configured = AdLoad.isConfigured("new_user_ad")
                if (configured) {
                    val manager = AdManager.instance
                    val configured1 = manager.isConfigured("new_user_ad")
                    if (configured1) {
                        //已有缓存的广告直接展示
                        successAd =
                            AdManager.instance.getCache("new_user_ad")
                        showAd(rlInstructionsAds, rlSkeleton)
                    } else {
                        // The 0 passed here is given to the callback together with the container
                        // and the skeleton.
                        AdLoad.load(
                            adPlacementId = "new_user_ad",
                            onResult = NewUserAdCallback(
                                this,
                                rlInstructionsAds,
                                0,
                                rlSkeleton
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Does nothing while successAd is null; otherwise it builds a view from AdContentViewFactory
     * (with 4), adds the ad to rlAd, hides the skeleton and logs a shown event.
     */
    fun showAd(rlAd: ViewGroup, rlSkeleton: View) {
        successAd?.let {
            val operator = AdContentViewFactory(context, 4).adView
            val adView = AdLoad.getAdView(it, operator)
            AdLoad.addAdView(rlAd, adView)
            rlSkeleton.visibility = View.GONE
            AdLogger.logShown("new_user_ad")
        }
    }
}
