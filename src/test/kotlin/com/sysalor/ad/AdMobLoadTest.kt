/*
 * Checks that the ad loader walks a placement's unit list from its JSON config and reports each
 * unit through the listener and the result callback. It also checks that AdManager's cache hands
 * out a cached ad once and honours the per-placement maximum size. setUp puts the placement,
 * provider and strategy JSON into the AdConfigure singleton, and clear removes them again. Each
 * test loads or preloads, then idles the main looper so posted callbacks run before the asserts.
 */
package com.sysalor.ad

import android.os.Looper
import com.obsavel.videodownload.app.ForInsApplication
import downloader.AdStrategyConfig
import com.sysalor.ad.adbase.AdPlacement
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.adbase.interfaces.NormalAdListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import tools.Screens

/** A placement load in the downloader goes through AdMobLoader to the SDK: a unit without an id fails, the next unit is tried. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ForInsApplication::class)
class AdMobLoadTest {
    /**
     * This key must match the key used in every JSON string in setUp, or the load finds no units.
     */
    private val placement = "download_inter_ad"
    /**
     * JUnit makes a new instance for each test, so these lists start empty every time.
     */
    private val failed = mutableListOf<AdBean>()
    private val results = mutableListOf<AdResult>()
    private val listener = object : NormalAdListener() {
        override fun onAdLoadedFail(adBean: AdBean) {
            failed += adBean
        }
    }

    @Before
    fun setUp() {
        Screens.forgetProcessSingletons()
        // Out of debug mode, so requests carry the placement's own unit ids.
        val strategy = AdStrategyConfig()
        AdConfigure.instance.init(RuntimeEnvironment.getApplication(), strategy, strategy, false, false) {}
        // The first admob unit has an empty id and the second has "unit-2". A sequential load
        // therefore expects one failure, followed by one success.
        AdConfigure.instance.setAdPlacement("""{"$placement":{"adType":"interstitial","admob":[{"adId":""},{"adId":"unit-2"}]}}""")
        // Names admob as the only provider (type "1") for the placement.
        AdConfigure.instance.setAdConfig("""{"$placement":[{"type":"1","name":"admob"}]}""")
        AdConfigure.instance.setAdStrategy("""{"$placement":{}}""")
    }

    @After
    fun clear() {
        // Empties the cache and config on the shared singletons so no ad or placement carries over
        // to the next test.
        AdManager.instance.removeCache(placement)
        AdConfigure.instance.clearAdConfig()
        AdConfigure.instance.setAdStrategy("{}")
    }

    /**
     * The false argument is passed unchanged to AdLoad. Every result goes into results, and
     * failures reach the listener.
     */
    private fun load() = AdLoad.load(RuntimeEnvironment.getApplication(), placement, false, { results += it }, listener)

    @Test
    fun aFailedUnitReachesTheListenerAndThePlacementsNextUnitIsLoaded() {
        load()
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one failure, for the unit with the empty id.
        assertEquals(listOf(""), failed.map { it.id })
        assertEquals(listOf("unit-2"), results.filterIsInstance<AdResult.SuccessAdResult>().map { it.adBean.id })
    }

    @Test
    fun aCachedAdIsHandedOutOnceWithoutLoading() {
        // This is the first unit, the one with the empty id. It is cached as if it had loaded, so
        // a real load of it would fail.
        val bean = AdPlacement.getAdBeans(placement)!!.first()
        AdManager.instance.cacheResult(AdResult.SuccessAdResult(Any(), bean, 0, "loaded"))
        load()
        shadowOf(Looper.getMainLooper()).idle()
        // The cached bean is returned as is, and no listener failure shows that no unit was
        // requested.
        assertEquals(listOf(bean), results.filterIsInstance<AdResult.SuccessAdResult>().map { it.adBean })
        assertTrue(failed.isEmpty())
        // Handing the ad out removed it from the cache.
        assertFalse(AdManager.instance.hasCache(placement))
    }

    @Test
    fun aLoadedAdForAPlacementThatCachesNothingIsNotCached() {
        // A maximum of 0 means the placement may keep no ad at all.
        AdConfigure.instance.setCacheMaxSize(placement, 0)
        try {
            load()
            shadowOf(Looper.getMainLooper()).idle()
            // single() requires exactly one success from the load before caching it.
            AdManager.instance.cacheResult(results.filterIsInstance<AdResult.SuccessAdResult>().single())
            assertFalse(AdManager.instance.hasCache(placement))
        } finally {
            // Puts the size back to 1 so the changed limit does not outlive this test on the
            // shared singleton.
            AdConfigure.instance.setCacheMaxSize(placement, 1)
        }
    }

    @Test
    fun preloadingAPlacementThatCachesTwoAddsASecondAd() {
        AdConfigure.instance.setCacheMaxSize(placement, 2)
        try {
            // Fills one of the two slots by hand.
            AdManager.instance.cacheResult(AdResult.SuccessAdResult(Any(), AdPlacement.getAdBeans(placement)!!.first(), 0, "loaded"))
            // preload must top the cache up to the maximum, which here means loading one more ad.
            AdManager.instance.preload(placement)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(2, AdManager.instance.countCached(placement))
        } finally {
            AdConfigure.instance.setCacheMaxSize(placement, 1)
        }
    }
}
