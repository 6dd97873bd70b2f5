/*
 * Returns a loaded banner's view after casting the ad object to AdMobBanner, attaching the content
 * view's ad listener and forwarding paid events to revenue; a failed cast returns null.
 */
package com.sysalor.ad.admob.requestView

import android.view.View
import com.sysalor.ad.adbase.AdContentView
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.interfaces.IRequestView
import com.sysalor.ad.admob.requestAd.AdMobBanner

internal class AdmobBannerView : IRequestView {
    override fun getAdView(
        adResult: AdResult.SuccessAdResult,
        contentView: AdContentView
    ): View? {
        val adMobBanner = adResult.adObject as? AdMobBanner
        val adView = adMobBanner?.adView
        adMobBanner?.setAdListener(contentView.adListener)
        adView?.setOnPaidEventListener { p0 ->
            revenue(adView.responseInfo, adResult, p0)
        }
        return adView
    }
}
