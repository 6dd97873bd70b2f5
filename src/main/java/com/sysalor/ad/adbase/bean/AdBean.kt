package com.sysalor.ad.adbase.bean

import com.sysalor.ad.adbase.type.AdSize
import java.io.Serializable

/**
 * One configured ad unit of a placement, as AdPlacement reads it from the placement JSON.
 */
class AdBean : Serializable {
    var adType: String = ""
    var placement: String = ""
    var id: String = ""
    var advertiser: String? = null
    var adSize: AdSize = AdSize(-1, 50)
    var name: String = ""
    var adstrategyId: String = ""
    var img: String = ""
    var link: String = ""
    var des: String = ""

    fun info(): String = "placement=$placement advertiser=$advertiser adType=$adType id=$id"
}
