/*
 * Holds a parsed response that carries both music tags and music types, each list nullable, plus
 * nextStartId and return status.
 */
package com.sysalor.datasource.tempo.bean

import com.google.gson.annotations.SerializedName

data class MusicTypeList(
        @SerializedName("musicTaglist")
        val tagList: List<MusicTag>?,

        @SerializedName("musicTypelist")
        val typeList: List<MusicType>?,

        val nextStartId: Int,

        val retCode: Int,

        val retMsg: String?
)
