/*
 * Checks the app's start-up under Robolectric, with LocalHttp.apiServerForClass kept as a class
 * rule for the whole class. The first test checks that the application registered itself with the
 * app, ad and statistics holders, configured the open-screen placement and logged an APP_OPEN
 * event. It then checks that the launcher is the splash and that the splash's container is shown.
 * The other tests check that the download engine installs only once and that the stored ver_code
 * equals what the version endpoint answers to a POST.
 */
package com.obsavel.videodownload

import android.os.Looper
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.core.connection.DownloadOkHttp3Connection
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal
import com.obsavel.maincomponent.app.VideoDownApplication
import com.obsavel.videodownload.app.ForInsApplication
import com.obsavel.videodownload.mvvm.ui.activity.SplashActivity
import com.sysalor.ad.AdConfigure
import com.sysalor.ad.AdLoad
import app.core.AppHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.ClassRule
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import prefs.PrefUtils
import tools.LocalHttp
import tools.Screens
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(application = ForInsApplication::class, qualifiers = "w360dp-h640dp-xhdpi")
class DownloaderStartTest {
    companion object {
        @JvmField @ClassRule val api = LocalHttp.apiServerForClass()
    }

    @Before
    fun forget() = Screens.forgetProcessSingletons()

    /**
     * Runs again after each test, because installsTheDownloadEngineOnceOnly leaves an engine
     * installed by its own onCreate call.
     */
    @After
    fun forgetOwnEngine() = Screens.forgetProcessSingletons()

    @Test
    fun startsFromItsApplicationAndShowsTheSplash() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is ForInsApplication)
        assertSame(app, VideoDownApplication.instance)
        assertSame(app, AppHolder.application)
        assertSame(app, AdConfigure.instance.context)
        assertTrue(AdLoad.isConfigured("open_screen_ad"))
        assertTrue(EnjoyStaInternal.getInstance().events.any { it.value == "APP_OPEN" })
        assertEquals("GOOGLEPLAY", EnjoyStaInternal.getInstance().requestChannel)

        val activity = Screens.startLauncher("com.obsavel.")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity is SplashActivity)
        assertTrue((activity as SplashActivity).binding.container.isShown)
    }

    @Test
    fun installsTheDownloadEngineOnceOnly() {
        val app = RuntimeEnvironment.getApplication() as ForInsApplication
        // This call sets up the engine after the reset in @Before, and the connection factory it
        // installs must be the OkHttp3 one.
        app.onCreate()
        assertTrue(OkDownload.with().connectionFactory() is DownloadOkHttp3Connection.Factory)
        // The second call finds the engine already set, and OkDownload's singleton setter refuses
        // it with the message checked below.
        val second = runCatching { app.onCreate() }.exceptionOrNull()
        assertEquals("OkDownload must be null.", second?.message)
    }

    @Test
    fun theStartKeepsTheServersAnswerToItsVersionRequest() {
        val app = RuntimeEnvironment.getApplication()
        // Waits until the start has stored a non-empty ver_code, then posts '{}' to the same
        // endpoint and expects the stored value to equal the response body.
        LocalHttp.idleUntil { PrefUtils.getString(app, "ver_code").isNotEmpty() }
        val post = URL(LocalHttp.serverUrl + "zone/1.0.1/cache/getFileMemcCode.html").openConnection() as HttpURLConnection
        post.doOutput = true
        post.outputStream.use { it.write("{}".toByteArray()) }
        assertEquals(200, post.responseCode)
        assertEquals(post.inputStream.bufferedReader().readText(), PrefUtils.getString(app, "ver_code"))
    }
}
