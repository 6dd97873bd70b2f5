package com.sysalor.ad.util

import android.util.Log
import com.sysalor.ad.AdConfigure

/** The ad module's log, written only when AdConfigure was initialised with log on. */
fun adLog(tag: String, msg: String?) {
    if (AdConfigure.instance.isLog) Log.d(tag, msg ?: "null")
}

fun adLogE(tag: String, msg: String?) {
    if (AdConfigure.instance.isLog) Log.e(tag, msg ?: "null")
}
