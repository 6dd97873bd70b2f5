package callback

import ads.AdContentViewFactory
import android.view.ViewGroup
import com.obsavel.videodownload.utils.MyViewHolder
import com.sysalor.ad.AdLoad
import com.sysalor.ad.adbase.AdResult
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

/** An ad row of the downloads lists: a loaded ad fills its container, without one the container is hidden (idx 0 downloading row, 1 history row). */
class DownloadingAdHolderCallback(private val holder: MyViewHolder, private val idx: Int) : (AdResult) -> Unit {
    override fun invoke(result: AdResult) {
        val container = if (idx == 1) holder.itemView.findViewById<ViewGroup>(R.id.rlItemDownloadRecordAds) else holder.itemView as? ViewGroup
        if (result is AdResult.SuccessAdResult) {
            AdLoad.addAdView(container, AdLoad.getAdView(result, AdContentViewFactory(holder.itemView.context, 4).adView))
            return
        }
        AdLoad.removeAdView(container)
    }
}
