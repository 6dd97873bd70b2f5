package com.sysalor.datasource.tempo.bean

import com.google.gson.annotations.SerializedName

/**
 * One piece of music of the server's music lists.
 */
data class MaterialMusic(
    val id: Int,
    @SerializedName("material_name") val materialName: String?,
    @SerializedName("material_icon") val materialIcon: String?,
    @SerializedName("down_zip_url") val downZipUrl: String?,
    @SerializedName("is_pro") val isPro: Int
)
