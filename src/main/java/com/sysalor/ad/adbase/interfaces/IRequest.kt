/*
 * Request contract whose default load does nothing and never calls back.
 */
package com.sysalor.ad.adbase.interfaces

import android.content.Context
import com.sysalor.ad.adbase.bean.AdBean

interface IRequest {

    fun load(
        context: Context,
        adBean: AdBean,
        back: AdLoadCallBack?,
        listener: AdListener?,
    ) {
    }
}
