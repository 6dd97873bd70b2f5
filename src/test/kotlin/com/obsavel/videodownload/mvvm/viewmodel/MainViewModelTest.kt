/*
 * Calls MainViewModel.showTabInterstitialAd ten times on one activity and records which calls
 * offer an ad. One test configures the tab placement in AdConfigure and caches a loaded result in
 * AdManager first; the other leaves the configuration empty. Singletons are cleared before each
 * test and the ad configuration after it, so the expected pattern starts from a fresh count.
 */
package com.obsavel.videodownload.mvvm.viewmodel

import com.obsavel.videodownload.app.ForInsApplication
import com.obsavel.videodownload.mvvm.ui.activity.WebViewActivity
import com.sysalor.ad.AdConfigure
import com.sysalor.ad.adbase.AdPlacement
import com.sysalor.ad.AdManager
import com.sysalor.ad.adbase.AdResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tools.Screens

@RunWith(RobolectricTestRunner::class)
@Config(application = ForInsApplication::class)
class MainViewModelTest {
    @Before
    fun forget() = Screens.forgetProcessSingletons()

    @After
    fun clear() {
        // Clears the configuration and resets the strategy to an empty object, so the placement
        // set by one test does not reach the next.
        AdConfigure.instance.clearAdConfig()
        AdConfigure.instance.setAdStrategy("{}")
    }

    private fun switchTenTabs(): List<Boolean> {
        val activity = Robolectric.buildActivity(WebViewActivity::class.java).setup().get()
        return (1..10).map { MainViewModel.showTabInterstitialAd(activity) }
    }

    @Test
    fun everyTenthTabSwitchOffersTheCachedInterstitial() {
        val placement = "tab_interstitials_ad"
        // Placement, config and strategy are all keyed by the same placement name.
        // AdPlacement.getAdBeans can only find the bean once the placement and config are set.
        AdConfigure.instance.setAdPlacement("""{"$placement":{"adType":"interstitial","admob":[{"adId":"unit-1"}]}}""")
        AdConfigure.instance.setAdConfig("""{"$placement":[{"type":"1","name":"admob"}]}""")
        AdConfigure.instance.setAdStrategy("""{"$placement":{}}""")
        val bean = AdPlacement.getAdBeans(placement)!!.first()
        // The cached success holds a bare Any() as its ad object, together with the bean for this
        // placement.
        AdManager.instance.cacheResult(AdResult.SuccessAdResult(Any(), bean, 0, "loaded"))

        // Only the tenth call returns true. The first nine return false even though an ad is
        // already cached.
        assertEquals(List(9) { false } + true, switchTenTabs())
    }

    @Test
    fun noTabAdWithoutAConfiguredPlacement() {
        assertEquals(List(10) { false }, switchTenTabs())
    }
}
