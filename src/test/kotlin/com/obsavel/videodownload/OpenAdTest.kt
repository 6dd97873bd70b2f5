/*
 * Checks when the application offers the open-screen ad after the app comes back, and when the ad
 * screen closes. setUp configures a minimal placement, config and strategy for 'open_screen_ad'
 * through AdConfigure and puts a loaded result in AdManager's cache. clear removes that cache
 * entry and the config after each test. backThenFront sets the process importance that the shadow
 * ActivityManager reports and calls the application's stopped and started callbacks for one
 * activity. It then returns the class name of the activity that activity started, or null.
 */
package com.obsavel.videodownload

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import com.obsavel.videodownload.ads.util.AdProgressActivity
import com.obsavel.videodownload.app.ForInsApplication
import com.obsavel.videodownload.mvvm.ui.activity.SplashActivity
import com.obsavel.videodownload.mvvm.ui.activity.SplashOpenAdActivity
import com.sysalor.ad.AdConfigure
import com.sysalor.ad.AdManager
import com.sysalor.ad.adbase.AdPlacement
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.interfaces.AdBroadcast
import android.os.Looper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tools.Screens

/** The open-screen ad that ForInsApplication offers when the app comes back from the background. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ForInsApplication::class)
class OpenAdTest {
    private val app get() = RuntimeEnvironment.getApplication() as ForInsApplication

    @Before
    fun setUp() {
        Screens.forgetProcessSingletons()
        val placement = "open_screen_ad"
        AdConfigure.instance.setAdPlacement("""{"$placement":{"adType":"splash","admob":[{"adId":"unit-1"}]}}""")
        AdConfigure.instance.setAdConfig("""{"$placement":[{"type":"1","name":"admob"}]}""")
        AdConfigure.instance.setAdStrategy("""{"$placement":{}}""")
        // The cached result wraps a plain object as the ad for the first bean of the placement
        // just configured, so the cache holds 'open_screen_ad' without any load.
        AdManager.instance.cacheResult(AdResult.SuccessAdResult(Any(), AdPlacement.getAdBeans(placement)!!.first(), 0, "loaded"))
    }

    @After
    fun clear() {
        AdManager.instance.removeCache("open_screen_ad")
        // The strategy is set back to an empty JSON object, not cleared like the config.
        AdConfigure.instance.clearAdConfig()
        AdConfigure.instance.setAdStrategy("{}")
    }

    private fun backThenFront(activity: Activity, importance: Int): String? {
        val manager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val process = ActivityManager.RunningAppProcessInfo(app.applicationInfo.processName, android.os.Process.myPid(), null)
        process.importance = importance
        shadowOf(manager).setProcesses(listOf(process))
        // The callbacks are called directly, not by driving the activity's lifecycle, so only the
        // application's own handling runs.
        app.onActivityStopped(activity)
        app.onActivityStarted(activity)
        // Both cases, no started activity and a started intent without a component, give null.
        return shadowOf(activity).nextStartedActivity?.component?.className
    }

    @Test
    fun offeredWhenTheAppReturnsFromTheBackground() {
        val activity = Robolectric.buildActivity(AdProgressActivity::class.java).setup().get()
        assertEquals(SplashOpenAdActivity::class.java.name,
            backThenFront(activity, ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED))
    }

    @Test
    fun notOfferedInTheForegroundNorOnTheSplash() {
        val activity = Robolectric.buildActivity(AdProgressActivity::class.java).setup().get()
        // With a foreground importance, no activity may be started.
        assertNull(backThenFront(activity, ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND))
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(splash).nextStartedActivity // the splash's own hand-off to the main screen
        // The splash never starts the ad screen, even when the process reports a cached
        // importance.
        assertNull(backThenFront(splash, ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED))
    }

    @Test
    fun theAdScreenClosesOnItsOwnAdsCloseBroadcastOnly() {
        val screen = Robolectric.buildActivity(SplashOpenAdActivity::class.java).setup().get()
        val bean = AdPlacement.getAdBeans("open_screen_ad")!!.first()
        // Both broadcasts carry the same bean and differ only in name: another placement's close
        // must leave the screen open, and only 'open_screen_ad_interstitial' finishes it.
        AdBroadcast("tab_ad_interstitial").onAdClose(bean)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(screen.isFinishing)
        AdBroadcast("open_screen_ad_interstitial").onAdClose(bean)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
    }
}
