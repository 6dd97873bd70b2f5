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

/** The video maker's AdMob loaders: a load ends in no fill and leaves the loader free to load again. */
@RunWith(RobolectricTestRunner::class)
class AdMobLoaderTest {
    private val events = mutableListOf<String>()

    @Before
    fun setUp() {
        Screens.forgetProcessSingletons()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun interstitialNoFillTellsTheListenerAndClearsTheFlag() {
        val loader = object : InterstitialAdLoader() {
            override fun trackEvent(eventName: String) { events += eventName }
            override fun getLogTag() = "test"
        }
        loader.adUnitId = "unit-1"
        loader.loadListener = object : AdLoadListener {
            override fun onAdDismissed() { events += "dismissed" }
            override fun onLoadFailed() { events += "failed" }
        }
        loader.load()
        idle()
        assertEquals(listOf("开始加载", "failed", "加载失败"), events)
        assertFalse(loader.hasLoadedAd())
    }

    @Test
    fun interstitialSkipsTheRequestWhileAnAdIsHeld() {
        val loader = object : InterstitialAdLoader() {
            override fun trackEvent(eventName: String) { events += eventName }
            override fun getLogTag() = "test"
        }
        loader.loaded = true
        loader.load()
        idle()
        assertEquals(emptyList<String>(), events)
    }

    @Test
    fun nativeNoFillClearsTheFlag() {
        val loader = object : NativeAdLoader() {
            override fun trackEvent(eventName: String) { events += eventName }
            override fun getLogTag() = "test"
        }
        loader.adUnitId = "unit-2"
        loader.load()
        idle()
        assertEquals(listOf("开始加载", "加载失败"), events)
        assertFalse(loader.hasLoadedAd())
    }
}
