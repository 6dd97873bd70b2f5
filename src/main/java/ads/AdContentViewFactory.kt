package ads

import android.content.Context
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.ad.adbase.base.BaseAdAdapter
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

/**
 * The views a native ad is bound into, inflated from the ad card layout; style 4 is the list card.
 */
class AdContentViewFactory(context: Context, val style: Int) : BaseAdAdapter(context, R.layout.layout_ad_content) {

    override fun setAdViewConvert(view: BaseViewHolder) {
        adView.contentView = view.itemView
        adView.iconView = view.getView(R.id.iv_ad_icon)
        adView.titleView = view.getView(R.id.tv_ad_title)
        adView.titleDescView = view.getView(R.id.tv_ad_description)
        adView.callActionView = view.getView(R.id.btn_install)
        adView.mediaViewContent = view.getView(R.id.iv_big_ad)
    }
}
