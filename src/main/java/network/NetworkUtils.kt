package network

import android.app.Activity
import com.sysalor.ad.AdLoad

object NetworkUtils {
    /** The active reward offer shows when its ad is configured. */
    val isRewardAdEnabled: Boolean
        get() = AdLoad.isConfigured("reward_active_video")

    fun isActivityInvalid(activity: Activity): Boolean = activity.isFinishing || activity.isDestroyed
}
