package com.sysalor.datasource.common.bean

import androidx.annotation.Keep

/**
 * The server's cache codes: a list is fetched again when its code changes.
 */
@Keep
data class GetCode(
    val materialPipCacheCode: String? = null,
    val materialMusicCacheCode: String? = null
)
