/*
 * Maps a material-list response through Gson; fields without SerializedName use their own names as
 * JSON keys, and list may be null.
 */
package com.sysalor.datasource.tempo.bean

import com.google.gson.annotations.SerializedName

data class MaterialList(
    @SerializedName("interface_url")
    val interfaceUrl: String?,
    @SerializedName("materiallist")
    val list: List<MaterialListItem>?,
    val nextStartId: Int,
    @SerializedName("resource_url")
    val resourceUrl: String?,
    val retCode: Int,
    val retMsg: String?
)
