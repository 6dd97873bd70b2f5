package callback

import android.view.ViewGroup
import com.obsavel.videodownload.utils.MyViewHolder
import com.sysalor.ad.AdLoad
import com.sysalor.ad.adbase.AdResult
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

/** An ad row of the downloads lists: without an ad its container is hidden (idx 0 downloading row, 1 history row). */
class DownloadingAdHolderCallback(private val holder: MyViewHolder, private val idx: Int) : (AdResult) -> Unit {
    override fun invoke(result: AdResult) {
        if (result is AdResult.SuccessAdResult) return
        val container = if (idx == 1) holder.itemView.findViewById<ViewGroup>(R.id.rlItemDownloadRecordAds) else holder.itemView as? ViewGroup
        AdLoad.removeAdView(container)
    }
}
