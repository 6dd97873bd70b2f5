package com.sysalor.ad.adbase.bean

/** Marks the result code of an ad load: 0 loaded, 1 failed or cancelled, 2 nothing to load. */
@Retention(AnnotationRetention.SOURCE)
annotation class AdLoadCode
