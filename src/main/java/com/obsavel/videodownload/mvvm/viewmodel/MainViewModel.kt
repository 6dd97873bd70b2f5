package com.obsavel.videodownload.mvvm.viewmodel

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

    companion object {
        fun showTabInterstitialAd(activity: MostBaseActivity): Boolean {
            // The counter is incremented and stored on every call, so every 10th tab switch (10,
            // 20, ...) is a candidate. An ad task is queued only if both AdLoad and AdManager
            // report "tab_interstitials_ad" as configured.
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
        // A true result means the idle task was queued, not that an ad was shown.
        return isShowAd
        }
        const val TAB_COUNT = "change_tab_times"
    }
}
