/*
 * Delivers at most one success to the wrapped lambda, then drops it. Fail and Cancel results are
 * only logged and leave the lambda in place for a later success; an Empty result drops it unused.
 */
package com.sysalor.ad.adbase.interfaces

import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.util.adLogE

internal class AdLoadCallBackImpl(var call: ((AdResult) -> Unit)?) : AdLoadCallBack {
    override fun callback(adResult: AdResult) {
        when (adResult) {
            is AdResult.SuccessAdResult -> {
                call?.invoke(adResult)
                call = null
            }
            is AdResult.FailAdResult, is AdResult.CancelAdResult -> {
                adLogE("广告", "广告 ${adResult.adBean.placement} 加载失败")
            }
            is AdResult.EmptyAdResult -> {
                call = null
                adLogE("广告", "广告 ${adResult.adBean.placement} 加载取消")
            }
        }
    }

}
