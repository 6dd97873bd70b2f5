/*
 * Stores boolean flags in the private preferences file "lib_recommend". Reads and writes catch any
 * exception.
 */
package com.sysalor.librecommend.utils

import android.content.Context
import android.text.TextUtils

object SPUtil {
    const val SP_REPORT_RECOMMEND_APP = "sp_report_recommend_app"
    private const val SP_NAME = "lib_recommend"

    @JvmStatic
    fun setSP(context: Context, key: String?, value: Boolean?) {
        try {
            // A null or empty key writes nothing. A null value throws at the !! inside the try, is
            // caught, and stores nothing either.
            if (TextUtils.isEmpty(key)) {
                return
            }
            val settings = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            val editor = settings.edit()
            editor.putBoolean(key, value!!)
            editor.apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun getSP(context: Context, key: String?, defValue: Boolean): Boolean {
        return try {
            val settings = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            // Any failure, such as the key holding a non-boolean value, returns defValue.
            settings?.getBoolean(key, defValue) ?: defValue
        } catch (e: Exception) {
            defValue
        }
    }

    @JvmStatic
    fun clear(context: Context) {
        val sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        // Removes every key in this file only, with no exception handling.
        editor?.clear()?.apply()
    }
}
