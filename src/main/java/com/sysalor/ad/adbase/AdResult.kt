/*
 * Models the outcome of one ad load as four fixed cases, each carrying its AdBean, a load code and
 * a message; only the success case also holds the loaded ad object.
 */
package com.sysalor.ad.adbase

import com.sysalor.ad.adbase.bean.AdBean
import com.sysalor.ad.adbase.bean.AdLoadCode
import java.io.Serializable

sealed class AdResult(open var adBean: AdBean, open var code: Int, open var msg: String) : Serializable {

    /**
     * adObject is typed Any? and may be null, so callers must cast it to what their loader
     * produced.
     */
    class SuccessAdResult(var adObject: Any?, override var adBean: AdBean, @AdLoadCode override var code: Int, override var msg: String) : AdResult(adBean, code, msg)

    class FailAdResult(override var adBean: AdBean, @AdLoadCode override var code: Int, override var msg: String) : AdResult(adBean, code, msg)

    class CancelAdResult(override var adBean: AdBean, @AdLoadCode override var code: Int, override var msg: String) : AdResult(adBean, code, msg)

    class EmptyAdResult(override var adBean: AdBean, @AdLoadCode override var code: Int, override var msg: String) : AdResult(adBean, code, msg)

}
