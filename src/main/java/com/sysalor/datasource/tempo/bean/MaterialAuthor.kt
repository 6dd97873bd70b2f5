/*
 * Holds one material author's profile, filled by Gson from the JSON keys named in SerializedName,
 * and carries it between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the same six fields in the same order, and CREATOR rebuilds instances
 * from a Parcel.
 */
package com.sysalor.datasource.tempo.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MaterialAuthor(
        /**
         * 	作者id
         */
        @SerializedName("material_creater_id")
        val materialCreatorId: Int,
        /**
         * 	来源平台 String
         */
        @SerializedName("source_platform")
        val sourcePlatform: String?,
        /**
         * 	作者名称 String
         */
        @SerializedName("creater_name")
        val creatorName: String?,
        /**
         * 作者主页 String
         */
        @SerializedName("main_page")
        val mainPage: String?,
        /**
         * String
         * 	作者头像
         */
        @SerializedName("head_portrait")
        val headPortrait: String?,
        /**
         * String
         * 	平台logo
         */
        @SerializedName("platform_logo")
        val platformLogo: String?

) : Parcelable {
    /**
     * Reads the Int first and then five strings, in the order writeToParcel writes them; changing
     * only one side shifts every later value.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    /**
     * Flags are ignored, and a null string is written so that it reads back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(materialCreatorId)
        parcel.writeString(sourcePlatform)
        parcel.writeString(creatorName)
        parcel.writeString(mainPage)
        parcel.writeString(headPortrait)
        parcel.writeString(platformLogo)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The name CREATOR is required so Android can find this object when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<MaterialAuthor> {
        override fun createFromParcel(parcel: Parcel): MaterialAuthor {
            return MaterialAuthor(parcel)
        }

        /**
         * Returns an array of nulls for the caller to fill.
         */
        override fun newArray(size: Int): Array<MaterialAuthor?> {
            return arrayOfNulls(size)
        }
    }

}
