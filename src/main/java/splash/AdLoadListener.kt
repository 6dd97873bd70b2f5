package splash

import android.app.Activity
import com.sysalor.ad.adbase.interfaces.NormalAdListener

/** Sets the open-ad screen's listener: it closes when the ad is closed (2) or fails to show. */
class AdLoadListener(private val activity: Activity, private val id: Int) : (NormalAdListener) -> Unit {
    override fun invoke(listener: NormalAdListener) {
        listener.onAdClose { activity.finish() }
        listener.onAdLoadedFail { activity.finish() }
    }
}
