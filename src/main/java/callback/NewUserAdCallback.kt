package callback

import android.view.View
import android.view.ViewGroup
import com.obsavel.videodownload.mvvm.ui.adapter.InstructionsAdapter
import com.sysalor.ad.adbase.AdResult

/** The instructions row's "new_user_ad" load result: a loaded ad is kept and shown in the row. */
class NewUserAdCallback(
    val adapter: InstructionsAdapter,
    val rlAd: ViewGroup,
    val idx: Int,
    val rlSkeleton: View
) : (AdResult) -> Unit {
    override fun invoke(result: AdResult) {
        if (result is AdResult.SuccessAdResult) {
            adapter.successAd = result
            adapter.showAd(rlAd, rlSkeleton)
        }
    }
}
