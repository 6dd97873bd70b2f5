package com.sysalor.ad.adbase.interfaces

import android.view.View
import com.sysalor.ad.adbase.AdContentView
import com.sysalor.ad.adbase.AdResult

/** Builds the view that shows a loaded banner or native ad inside the caller's content view. */
interface IRequestView {
    fun getAdView(adResult: AdResult.SuccessAdResult, contentView: AdContentView): View?
}
