/*
 * Wraps the pipTypelist array of PipTypeListItem entries with nextStartId and return status.
 */
package com.sysalor.datasource.tempo.bean

import com.google.gson.annotations.SerializedName

data class PipTypeList(

        val nextStartId: Int,

        @SerializedName("pipTypelist")
        val list: List<PipTypeListItem>?,

        val retCode: Int,

        val retMsg: String?
)
