package listener

import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.ad.AdLoad
import com.sysalor.ad.adbase.AdResult

/** An ad row of the link tab's lists (0 poster strip, 1 list): without an ad the row is hidden. */
class FrequencyAdHolderCallback(private val holder: BaseViewHolder, private val idx: Int) : (AdResult) -> Unit {
    override fun invoke(result: AdResult) {
        if (result is AdResult.SuccessAdResult) return
        AdLoad.removeAdView(holder.itemView as? ViewGroup)
    }
}
