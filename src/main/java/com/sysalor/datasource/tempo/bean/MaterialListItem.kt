/*
 * Maps one template from the server's snake_case JSON keys, one SerializedName per field, with
 * nullable text and plain Int flags such as is_free, is_hot, is_new and is_pro. Parcelling
 * round-trips the whole object through Gson, so a field Gson cannot write or read back also breaks
 * handing the item on in an Intent.
 */
package com.sysalor.datasource.tempo.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * One template of the material lists: a row of tab_material, its author flattened into the last columns.
 */
data class MaterialListItem(
    val id: Int,
    @SerializedName("material_name") val materialName: String?,
    @SerializedName("material_paper") val materialPaper: String?,
    @SerializedName("material_detail") val materialDetail: String?,
    @SerializedName("material_icon") val materialIcon: String?,
    @SerializedName("material_pic") val materialPic: String?,
    @SerializedName("down_zip_url") val downZipUrl: String?,
    @SerializedName("preview_video") val previewVideo: String?,
    @SerializedName("ka_dian_preview_video") val kaDianPreviewVideo: String?,
    @SerializedName("icon_w") val iconW: Int,
    @SerializedName("icon_h") val iconH: Int,
    @SerializedName("material_type") val materialType: Int,
    @SerializedName("music_type") val musicType: Int,
    @SerializedName("music_id") val musicId: String?,
    @SerializedName("pip_time") val pipTime: String?,
    @SerializedName("clip_num") val clipNum: Int,
    @SerializedName("clip_str") val clipStr: String?,
    @SerializedName("render_type") val renderType: Int,
    @SerializedName("dynamic_name") val dynamicName: String?,
    @SerializedName("dynamic_w") val dynamicW: Int,
    @SerializedName("dynamic_h") val dynamicH: Int,
    @SerializedName("clip_type") val clipType: Int,
    @SerializedName("gp_item_id") val gpItemId: String?,
    @SerializedName("is_free") val isFree: Int,
    @SerializedName("is_hot") val isHot: Int,
    @SerializedName("is_music") val isMusic: Boolean?,
    @SerializedName("is_new") val isNew: Int,
    @SerializedName("is_pro") val isPro: Int,
    @SerializedName("keying_type") val keyingType: Int,
    @SerializedName("material_pic_2") val materialPic2: String?,
    @SerializedName("pub_time") val pubTime: String?,
    @SerializedName("ver_code") val verCode: Int,
    @SerializedName("ver_update_lmt") val verUpdateLmt: String?,
    @SerializedName("material_author") val materialAuthor: MaterialAuthor?
) : Parcelable {
    /** Passed between screens as its JSON form. */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(Gson().toJson(this))

    // No file descriptors are written, so there are no content flags.
    override fun describeContents() = 0

    // The companion is named CREATOR, the static field Android looks up to rebuild a Parcelable.
    companion object CREATOR : Parcelable.Creator<MaterialListItem> {
        /**
         * Reads back the single string writeToParcel wrote and lets Gson build the object without
         * the constructor, so a key missing from the string leaves its field at null or 0 despite
         * the Kotlin types.
         */
        override fun createFromParcel(parcel: Parcel): MaterialListItem = Gson().fromJson(parcel.readString(), MaterialListItem::class.java)

        /**
         * Gives an array of empty slots for Parcelable arrays of this type.
         */
        override fun newArray(size: Int) = arrayOfNulls<MaterialListItem>(size)
    }
}
