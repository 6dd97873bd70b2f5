/*
 * Mutable hashtag record that can be sent through an Android Parcel. The Parcel constructor must
 * read fields in exactly the order writeToParcel writes them, and CREATOR is what rebuilds
 * instances.
 */
package com.obsavel.videodownload.mvvm.model.bean

import android.os.Parcel
import android.os.Parcelable

class HashTagDetail() : Parcelable {
    var id: Long = 0L
    var media_count: Int = 0
    var name: String? = ""
    var profile_pic_url: String? = ""
    var search_result_subtitle: String? = ""
    var use_default_avatar: Boolean = false

    /**
     * Order here must match writeToParcel: long, int, three strings, then a byte.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        media_count = parcel.readInt()
        name = parcel.readString()
        profile_pic_url = parcel.readString()
        search_result_subtitle = parcel.readString()
        use_default_avatar = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeInt(media_count)
        parcel.writeString(name)
        parcel.writeString(profile_pic_url)
        parcel.writeString(search_result_subtitle)
        // The boolean is stored as one byte, 1 or 0; reading treats any nonzero byte as true.
        parcel.writeByte(if (use_default_avatar) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HashTagDetail> {
        override fun createFromParcel(parcel: Parcel): HashTagDetail {
            return HashTagDetail(parcel)
        }

        override fun newArray(size: Int): Array<HashTagDetail?> {
            return arrayOfNulls(size)
        }
    }
}
