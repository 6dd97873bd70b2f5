package com.sysalor.ad.util

import android.content.Context
import org.json.JSONArray

object FileUtil {
    /** The text of an asset file. */
    fun getAssetsFile(context: Context, assetsPath: String): String =
        context.assets.open(assetsPath).bufferedReader().use { it.readText() }

    /** The strings of a JSON array such as `["id1","id2"]`. */
    fun jsonToList(json: String): List<String> =
        JSONArray(json).let { array -> List(array.length()) { array.getString(it) } }
}
