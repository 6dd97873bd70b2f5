/*
 * Supplies the main screen's state: it copies remote config switches into DialogUtils, publishes
 * the saved story source through a Handler, and counts tab switches to decide on an interstitial
 * ad. Both suspend functions move their reads onto the IO dispatcher, while the LiveData update
 * runs on the handler's thread.
 */
package com.obsavel.videodownload.mvvm.viewmodel

import android.app.Activity
import android.os.Handler
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dialogs.DialogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.sysalor.ad.AdLoad
import com.sysalor.ad.AdManager
import com.sysalor.ad.adbase.IdleTaskExecutor
import com.obsavel.maincomponent.base.MostBaseActivity

import idle.IdleAdTask

import prefs.PrefUtils

class MainViewModel : ViewModel() {
    val tabLiveData = MutableLiveData<Any>()
    val storyTypeLiveData = MutableLiveData<Int>()

    /** Reads the remote switches of the ad and game pages. */
    suspend fun getConfig() = withContext(Dispatchers.IO) {
        val config = FirebaseRemoteConfig.getInstance()
        // Remote values are read as doubles and truncated by toInt, so 1.9 becomes 1.
        DialogUtils.h5AdSwitch = config.getDouble("h5_ad_switch").toInt()
        DialogUtils.h5AdUrl = config.getString("h5_ad_url")
        DialogUtils.h5GameSwitch = config.getDouble("h5_game_switch").toInt()
        DialogUtils.h5GameUrl = config.getString("h5_game_url")
    }

    /** Posts the chosen story source ("story_type": 1 Instagram, 2 Facebook) on [handler]'s thread. */
    suspend fun getStoryType(activity: Activity, handler: Handler) {
        val type = withContext(Dispatchers.IO) { activity.getSharedPreferences("video_download_info", Context.MODE_PRIVATE).getInt("story_type", 1) }
        // LiveData setValue must run on the main thread, so handler has to be bound to the main
        // looper.
        handler.post { storyTypeLiveData.value = type }
    }

    companion object {
        /**
         * Each call on a live activity raises the stored counter, even when no ad follows. On the
         * 10th, 20th and later multiples of ten, if the ad is configured in both AdLoad and
         * AdManager, it schedules IdleAdTask(0, 1) for idle time and returns true. A finishing
         * activity is not counted and gets false.
         */
        fun showTabInterstitialAd(activity: MostBaseActivity): Boolean {
            var isShowAd = false
            if (!activity.isFinishing) {
            val sharedPreferences = activity.getSharedPreferences("video_download_info", Context.MODE_PRIVATE)
            var tabTime = sharedPreferences.getInt(TAB_COUNT, 0)
            PrefUtils.putInt(activity, ++tabTime, TAB_COUNT)
            //tab切换10次显示一次插屏广告
            if (tabTime % 10 == 0 && AdLoad.isConfigured("tab_interstitials_ad")) {
                val configured =
                    AdManager.getInstance().isConfigured("tab_interstitials_ad")
                if (configured) {
                    IdleTaskExecutor.executeWhenIdle(IdleAdTask(0, 1))
                    isShowAd = true
                }
            }
        }
        return isShowAd
        }
        const val TAB_COUNT = "change_tab_times"
    }
}
