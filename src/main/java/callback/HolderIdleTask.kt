package callback

import ads.AdContentViewFactory
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.ad.AdLoad
import com.sysalor.ad.adbase.AdResult

/** Fills a media-list ad row (0 list, 1 grid) with a "play_ad" ad when one loads. */
class HolderIdleTask(private val holder: BaseViewHolder, private val id: Int) : () -> Unit {
    override fun invoke() {
        val container = holder.itemView as ViewGroup
        AdLoad.load(container.context, "play_ad", false, { result ->
            if (result is AdResult.SuccessAdResult) {
                AdLoad.addAdView(container, AdLoad.getAdView(result, AdContentViewFactory(container.context, 4).adView))
            }
        })
    }
}
