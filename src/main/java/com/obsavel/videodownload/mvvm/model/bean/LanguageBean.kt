/*
 * Stores a selectable language entry as a Serializable bean and derives a single language code
 * from its language and country.
 */
package com.obsavel.videodownload.mvvm.model.bean

import android.text.TextUtils

import java.io.Serializable

data class LanguageBean(
    var select: Boolean = false,
    var displayName: String = "",
    var language: String = "",
    var country: String = ""
) : Serializable {

    /**
     * 获取语言编码
     */
    fun getCode(): String {
        // An empty country yields the language alone, so "en" stays "en", while "en" with "US"
        // yields "en-US".
        return if (TextUtils.isEmpty(country)) {
            language
        } else {
            "$language-$country"
        }
    }
}
