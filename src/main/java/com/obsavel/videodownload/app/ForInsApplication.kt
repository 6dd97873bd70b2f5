/*
 * Sets up the application process and tracks whether the app is in the foreground, so an
 * open-screen ad can be shown when the user returns. onCreate registers this class as its own
 * activity lifecycle listener. Then, only in the main process, it initialises the SDK, the
 * OkDownload engine, statistics, ads, a verification-code request and the startup tasks.
 * onActivityStopped recomputes isForeground from the running-process importance list. The next
 * onActivityStarted after that value turns false may launch SplashOpenAdActivity. Started and
 * resumed activities are stored weakly in VideoDownApplication.currentActivity.
 */
package com.obsavel.videodownload.app

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.sdk.AppLovinWebViewActivity
import com.sysalor.ad.AdManager
import com.enjoy.ads.EnjoyAds
import com.google.android.gms.ads.AdActivity
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.core.connection.DownloadOkHttp3Connection
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal
import com.obsavel.maincomponent.app.VideoDownApplication
import com.obsavel.maincomponent.pojo.VerCodeRequestParam
import com.obsavel.videodownload.mvvm.ui.activity.InstructionsDetailActivity
import com.obsavel.videodownload.mvvm.ui.activity.LanguageActivity
import com.obsavel.videodownload.mvvm.ui.activity.ResearchFirstActivity
import com.obsavel.videodownload.mvvm.ui.activity.ResearchSecondActivity
import com.obsavel.videodownload.mvvm.ui.activity.ResearchThirdActivity
import com.obsavel.videodownload.mvvm.ui.activity.SplashActivity
import com.obsavel.videodownload.mvvm.ui.activity.SplashOpenAdActivity
import downloader.DownloadManager
import downloader.DownloadSettings
import downloader.SdkInitializer
import popup.PopupHolder
import adstate.InterstitialAdState
import caption.CaptionUtils
import prefs.PrefUtils
import config.BuildFlags
import adlog.AdLogger
import adstats.AdStatistics
import dialogs.DialogUtils
import holder.ApplicationHolder
import lazyinit.LazyHolder
import appconfig.ConfigHolder
import task.StartupTask
import vercode.VerCodeRequester
import callback.VerCodeCallback
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import okhttp3.OkHttpClient

class ForInsApplication : VideoDownApplication(), Application.ActivityLifecycleCallbacks {

    /**
     * Starts true, so the first launch never triggers the open-screen ad; only onActivityStopped
     * can clear it, arming the check in onActivityStarted.
     */
    @JvmField
    var isForeground = true
    override fun onCreate() {
        super.onCreate()
        // Registered before the process check, so lifecycle tracking runs in every process even
        // though the initialisation below does not.
        registerActivityLifecycleCallbacks(this)
        // only initialise in the main process
        val myPid = android.os.Process.myPid()
        // Finds this process's name by matching its pid in the running-process list; if the
        // service or list is null or empty, processName stays "" and all initialisation below is
        // skipped.
        val systemService = applicationContext.getSystemService(Context.ACTIVITY_SERVICE)
        var processName = ""
        if (systemService != null) {
            val manager = systemService as ActivityManager
            val runningAppProcesses = manager.runningAppProcesses
            if (runningAppProcesses != null && runningAppProcesses.isNotEmpty()) {
                for (process in manager.runningAppProcesses) {
                    if (process.pid == myPid) {
                        processName = process.processName
                    }
                }
            }
        }
        if (packageName == processName) {
            try {
                SdkInitializer.instance.init(this)

            } catch (e: Exception) {
                // split the message into chunks of 1998 characters
                var error = e.toString()
                // Logs the error in pieces; for example, a 4500-character message is logged as
                // 1998, 1998 and then the remaining 504 characters after the loop.
                val showSize = 1998
                while (error.length > showSize) {
                    Log.e("ForInsApplication", error.substring(0, showSize))
                    error = error.substring(showSize)
                }
                Log.e("ForInsApplication", error)
            }

            DownloadManager.taskList
            val config = DownloadOkHttp3Connection.Factory()
            // A builder with a 10-second connect timeout is taken from one factory and set on a
            // second factory, which becomes the download engine's connection factory.
            val builder = config.builder().connectTimeout(10000L, TimeUnit.MILLISECONDS)
            val connectionConfig = DownloadOkHttp3Connection.Factory()
            connectionConfig.setBuilder(builder)
            val downloadBuilder = OkDownload.Builder(this)
            downloadBuilder.connectionFactory(connectionConfig)
            val download = downloadBuilder.build()

            // Throws "OkDownload must be null." when a download engine is already installed.
            OkDownload.setSingletonInstance(download)


            PopupHolder.init(this)


            DownloadSettings.instance()
            DownloadSettings.isEnjoyStatisticsEnabled = true

            WeakReference(this)
            EnjoyStaInternal.getInstance().setDebug(false)
            // Statistics are initialised before the channel is set and before any events are
            // reported.
            EnjoyStaInternal.getInstance().init(this, 2)
            var requestChannel = "GOOGLEPLAY"
            if (TextUtils.isEmpty(requestChannel)) {
                requestChannel = DialogUtils.getRequestChannel(this)
            }
            EnjoyStaInternal.getInstance().setRequestChannel(requestChannel)
            EnjoyStaInternal.getInstance().eventReportActiveDevice()

            EnjoyStaInternal.getInstance().eventRegisterDevice(null)
            DownloadSettings.instance()
            // Reads the flag that was set to true above, so APP_OPEN is reported whenever it is
            // still enabled here.
            if (DownloadSettings.isEnjoyStatisticsEnabled) {
                EnjoyStaInternal.getInstance().eventReportNormal("APP_OPEN")
            }


            if (BuildFlags.isDebug) {
                Thread.currentThread().name
            }
            com.enjoy.ads.EnjoyAds.init(this, "YOUR_ENJOY_ADS_APP_ID")
            EnjoyAds.setEnjoyTest(false)
            EnjoyAds.setDebugServer(false)


            // This client has a 20-second connect timeout and is used only by the
            // verification-code callback.
            val client = OkHttpClient.Builder().connectTimeout(20, TimeUnit.SECONDS).build()
            // The code value sits in a mutable Ref.IntRef, so the callback holds the same object
            // rather than a copy of the number.
            val code = Ref.IntRef()
            code.element = 11
            val param = VerCodeRequestParam().apply {
                actionId = "https://api.example/zone/1.0.1/cache/getFileMemcCode.html?osType=1"
                versionName = "1.0.2.0"
                versionCode = "62"
                uuId = CaptionUtils.getUuid(this@ForInsApplication)
                pkgName = packageName
                channelName = "GOOGLEPLAY"
                // Joins the same language value twice with a dash; for example, if lang returns
                // "en", the result is "en-en".
                lang = TextUtils.concat(
                    PopupHolder.lang(this@ForInsApplication),
                    "-",
                    PopupHolder.lang(this@ForInsApplication)
                ).toString()
            }
            // The request is configured with the parameters and callback first, and then started.
            VerCodeRequester().also {
                it.request(param,
                    this,
                    VerCodeCallback(
                        code,
                        this@ForInsApplication,
                        12,
                        client
                    ))
            }.start()

            // The four startup tasks run in array order, each one receiving this application.
            val tasks = arrayOf<StartupTask>(
                ApplicationHolder(27),
                ApplicationHolder(26),
                LazyHolder(27),
                ConfigHolder(27)

            )
            tasks.forEach { task -> task.init(this) }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {
        val message = "onActivityStarted: $activity,isInterstitialAdShow=${InterstitialAdState.isInterstitialAdShow}"
        if (BuildFlags.isDebug) {
            Thread.currentThread().name
        }
        // Only the first start after the app left the foreground gets here. The flag is set back
        // right away, so later starts skip the ad check.
        if (!isForeground) {
            isForeground = true
            // Ad screens, splash, language, instructions and research screens never trigger the
            // open ad. Returning here also skips the currentActivity update at the end of this
            // method.
            if (activity is AdActivity) {
                return
            }
            if (activity is AppLovinFullscreenActivity) {
                return
            }
            if (activity is AppLovinWebViewActivity) {
                return
            }
            if (activity is SplashOpenAdActivity) {
                return
            }
            if (activity is SplashActivity) {
                return
            }
            if (activity is LanguageActivity
                || activity is InstructionsDetailActivity
                || activity is ResearchFirstActivity
                || activity is ResearchSecondActivity
                || activity is ResearchThirdActivity
            ) {
                return
            }
            // The ad is considered only for a live activity, a non-paid user and when no
            // interstitial is showing.
            if (!activity.isFinishing
                && !PrefUtils.isPaid(activity)
                && !InterstitialAdState.isInterstitialAdShow
            ) {
                val splashAdName = "open_screen_ad"
                // Load logging and reporting happen whether or not the placement is configured.
                // SplashOpenAdActivity is launched only when the placement is configured and an ad
                // is already cached.
                if (AdManager.getInstance().isConfigured(splashAdName)) {
                    AdLogger.logger.log("SdkAd")
                    AdStatistics.reportOpenAdLoad()
                    if (AdManager.getInstance().hasCache(splashAdName)) {
                        activity.startActivity(Intent(activity, SplashOpenAdActivity::class.java))
                    }
                } else {
                    AdLogger.logger.log("SdkAd")
                    AdStatistics.reportOpenAdLoad()
                }
            }
        }
        // Held weakly so a stored activity can still be garbage-collected after it is destroyed.
        VideoDownApplication.currentActivity = WeakReference(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        VideoDownApplication.currentActivity = WeakReference(activity)

    }
    override fun onActivityPaused(activity: Activity) {

    }
    override fun onActivityStopped(activity: Activity) {
        // The app stays foreground only if some process with IMPORTANCE_FOREGROUND has this app's
        // process name. Any other result, including a null list, sets isForeground to false.
        val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningAppProcesses = am.runningAppProcesses
        if (runningAppProcesses != null) {
            for (runningAppProcess in runningAppProcesses) {
                if (runningAppProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    if (runningAppProcess.processName == applicationInfo.processName) {
                        isForeground = true
                        return
                    }
                }
            }
            isForeground = false
        } else {
            isForeground = false
        }

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }
}
