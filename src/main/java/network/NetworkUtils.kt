package network

import android.app.Activity
import com.sysalor.ad.AdLoad

object NetworkUtils {
    /** The active reward offer shows when the rewarded-video placement is configured. */
    val isRewardAdEnabled: Boolean
        get() = AdLoad.isConfigured("excitation_ad")

    fun isActivityInvalid(activity: Activity): Boolean = activity.isFinishing || activity.isDestroyed
}
