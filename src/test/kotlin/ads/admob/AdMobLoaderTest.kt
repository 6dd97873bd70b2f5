/*
 * Each test subclasses a loader to record its tracked events into one list, calls load, idles the
 * Robolectric main looper and checks the recorded order and the loaded state.
 */
package ads.admob

import android.os.Looper
import listener.AdLoadListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tools.Screens

/** The video maker's AdMob loaders: a request without a unit id fails and leaves the loader free to load again. */
@RunWith(RobolectricTestRunner::class)
class AdMobLoaderTest {
    /**
     * JUnit makes a fresh test instance per test, so this list starts empty each time.
     */
    private val events = mutableListOf<String>()

    @Before
    fun setUp() {
        Screens.forgetProcessSingletons()
    }

    /**
     * Runs the tasks queued on the main looper, so load's callbacks have arrived before the
     * asserts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun interstitialFailureTellsTheListenerAndClearsTheFlag() {
        val loader = object : InterstitialAdLoader() {
            override fun trackEvent(eventName: String) { events += eventName }
            override fun getLogTag() = "test"
        }
        loader.adUnitId = ""
        loader.loadListener = object : AdLoadListener {
            override fun onAdDismissed() { events += "dismissed" }
            override fun onLoadFailed() { events += "failed" }
        }
        loader.load()
        idle()
        // The start event, then the listener's onLoadFailed, then the failure event.
        assertEquals(listOf("开始加载", "failed", "加载失败"), events)
        assertFalse(loader.hasLoadedAd())
    }

    @Test
    fun interstitialSkipsTheRequestWhileAnAdIsHeld() {
        val loader = object : InterstitialAdLoader() {
            override fun trackEvent(eventName: String) { events += eventName }
            override fun getLogTag() = "test"
        }
        // With an ad marked as held, load records nothing, not even the start event.
        loader.loaded = true
        loader.load()
        idle()
        assertEquals(emptyList<String>(), events)
    }

    @Test
    fun nativeFailureClearsTheFlag() {
        val loader = object : NativeAdLoader() {
            override fun trackEvent(eventName: String) { events += eventName }
            override fun getLogTag() = "test"
        }
        loader.adUnitId = ""
        loader.load()
        idle()
        // No listener is set here, so only the two tracked events appear.
        assertEquals(listOf("开始加载", "加载失败"), events)
        assertFalse(loader.hasLoadedAd())
    }
}
