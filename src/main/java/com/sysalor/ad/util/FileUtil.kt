package com.sysalor.ad.util

import android.content.Context

object FileUtil {
    /** The text of an asset file. */
    fun getAssetsFile(context: Context, assetsPath: String): String =
        context.assets.open(assetsPath).bufferedReader().use { it.readText() }
}
