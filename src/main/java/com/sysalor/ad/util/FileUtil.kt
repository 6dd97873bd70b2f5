package com.sysalor.ad.util

import android.content.Context
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import org.json.JSONArray

object FileUtil {
    /**
     * Any failure, including a null name, is printed and yields whatever was read so far, possibly
     * an empty string.
     */
    fun getAssetsFile(context: Context, fileName: String?): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        var fileInputStream: BufferedInputStream? = null
        try {
            fileInputStream = BufferedInputStream(context.assets.open(fileName!!))
            val bytes = ByteArray(4 * 1024)
            var len: Int
            while (fileInputStream.read(bytes).also { len = it } > 0) {
                byteArrayOutputStream.write(bytes, 0, len)
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        } finally {
            try {
                fileInputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // toString decodes the bytes with the platform default charset.
        return byteArrayOutputStream.toString()
    }

    //字符串json数组转变list集合
    fun jsonToList(json: String): List<String> = runCatching {
        val list = ArrayList<String>()
        val jsonArray = JSONArray(json)
        for (i in 0 until jsonArray.length()) {
            val string = jsonArray.getString(i)
            list.add(string)
        }
        list
    }.getOrElse { emptyList() }
}
