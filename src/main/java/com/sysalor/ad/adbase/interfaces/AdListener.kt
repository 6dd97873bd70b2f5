/*
 * Callbacks an ad loader reports through as an ad loads, shows and is used; only onReward has a
 * default, empty body.
 */
package com.sysalor.ad.adbase.interfaces

import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.admob.RewardItem

interface AdListener {
    fun onAdShow(adBean: AdBean)
    fun onAdClose(adBean: AdBean)
    fun onAdClick(adBean: AdBean)
    fun onAdLoaded(adBean: AdBean)
    fun onAdRewarded(adBean: AdBean)
    fun onAdLoadedFail(adBean: AdBean)
    fun onAdDisLike(adBean: AdBean)
    fun onAdSkip(adBean: AdBean)
    fun onTimeOver(adBean: AdBean)
    fun onValue(placement: String, value: Double)
    fun onReward(item: RewardItem) {}
}
