/*
 * A request that never loads an ad: load at once reports an EmptyAdResult with code 1 and message
 * "empty ad", and does nothing if the callback is null.
 */
package com.sysalor.ad.ad.requestAd

import android.content.Context

import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.adbase.interfaces.AdListener
import com.sysalor.ad.adbase.interfaces.AdLoadCallBack

class EmptyAd : AdRequest() {
    override fun load(
        context: Context, adBean: AdBean, back: AdLoadCallBack?, listener: AdListener?
    ) {
        back?.run {
            callback(AdResult.EmptyAdResult(adBean, 1, "empty ad"))
        }
    }
}
