/*
 * Describes one music category with its name, description, two icon URLs, a music count and a
 * version code.
 */
package com.sysalor.datasource.tempo.bean

import com.google.gson.annotations.SerializedName

data class MusicType(

        val des: String?,

        @SerializedName("icon_url")
        val iconUrl: String?,

        val id: Int,

        @SerializedName("ios_icon_url")
        val iosIconUrl: String?,

        @SerializedName("music_count")
        val musicCount: Int,

        val name: String?,

        @SerializedName("ver_code")
        val verCode: Int
)
