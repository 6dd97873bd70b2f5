/*
 * Holds one page of material music items returned by a request, together with its two URL fields
 * and its return code and message.
 */
package com.sysalor.datasource.tempo.bean

import com.google.gson.annotations.SerializedName

/**
 * The JSON key materiallist fills list, which is nullable.
 */
data class MusicList(
        @SerializedName("interface_url")
        val interfaceUrl: String?,

        @SerializedName("materiallist")
        val list: List<MaterialMusic>?,

        val nextStartId: Int,

        @SerializedName("resource_url")
        val resourceUrl: String?,

        val retCode: Int,

        val retMsg: String?
)
