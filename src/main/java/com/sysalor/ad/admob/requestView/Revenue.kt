package com.sysalor.ad.admob.requestView

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.admob.requestAd.analAdValue

/** Reports a paid event of a shown ad for its placement. */
fun revenue(info: ResponseInfo?, result: AdResult.SuccessAdResult, adValue: AdValue) =
    analAdValue(adValue, info, result.adBean.placement)
