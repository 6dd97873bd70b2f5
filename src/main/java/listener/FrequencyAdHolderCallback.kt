package listener

import ads.AdContentViewFactory
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.ad.AdLoad
import com.sysalor.ad.adbase.AdResult

/** An ad row of the link tab's lists (0 poster strip, 1 list): a loaded ad fills the row, without one the row is hidden. */
class FrequencyAdHolderCallback(private val holder: BaseViewHolder, private val idx: Int) : (AdResult) -> Unit {
    override fun invoke(result: AdResult) {
        val row = holder.itemView as? ViewGroup
        if (result is AdResult.SuccessAdResult) {
            AdLoad.addAdView(row, AdLoad.getAdView(result, AdContentViewFactory(holder.itemView.context, 4).adView))
            return
        }
        AdLoad.removeAdView(row)
    }
}
