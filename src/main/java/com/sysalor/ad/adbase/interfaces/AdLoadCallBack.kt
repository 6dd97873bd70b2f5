/*
 * A single callback that receives the result of one ad load.
 */
package com.sysalor.ad.adbase.interfaces

import com.sysalor.ad.adbase.AdResult

interface AdLoadCallBack {
    fun callback(adResult: AdResult)
}
