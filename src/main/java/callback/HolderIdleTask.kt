package callback

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.ad.AdLoad
import com.sysalor.ad.AdManager
import com.sysalor.ad.adbase.AdContentView
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

/** Puts a cached "play_ad" native ad into a player-list ad row (0 small, 1 large). */
class HolderIdleTask(private val holder: BaseViewHolder, private val large: Int) : () -> Unit {
    override fun invoke() {
        val container = holder.itemView.findViewById<ViewGroup>(R.id.flItemPlayerAd)
        val result = AdManager.getInstance().getCache("play_ad")
        if (result == null) {
            AdLoad.removeAdView(container)
            return
        }
        val layout = if (large == 1) R.layout.item_admob_play_large else R.layout.item_admob_play
        val content = LayoutInflater.from(container.context).inflate(layout, container, false)
        AdLoad.addAdView(container, AdLoad.getNativeAdView(result, AdContentView(contentView = content)))
    }
}
