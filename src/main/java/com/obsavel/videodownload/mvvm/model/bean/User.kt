/*
 * Holds a user profile and lets it pass through Android Parcels. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, because a Parcel stores no field
 * names, so adding a field means changing both.
 */
package com.obsavel.videodownload.mvvm.model.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * The empty constructor leaves strings null, flags false and numbers zero, so the Parcel
 * constructor can start from it and then overwrite each field.
 */
class User() : Parcelable {
    var full_name: String? = null
    var has_anonymous_profile_picture: Boolean = false
    var is_favorite: Boolean = false
    var is_private: Boolean = false
    var is_unpublished: Boolean = false
    var is_verified: Boolean = false
    var latest_reel_media: Long = 0
    var pk: Long = 0
    var profile_pic_id: String? = null
    var profile_pic_url: String? = null
    var username: String? = null

    override fun toString(): String = "User(full_name=$full_name, has_anonymous_profile_picture=$has_anonymous_profile_picture, is_favorite=$is_favorite, is_private=$is_private, is_unpublished=$is_unpublished, is_verified=$is_verified, latest_reel_media=$latest_reel_media, pk=$pk, profile_pic_id=$profile_pic_id, profile_pic_url=$profile_pic_url, username=$username)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(full_name)
        // Each Boolean is written as a single byte, 1 or 0; the reader treats any non-zero byte as
        // true.
        parcel.writeByte(if (has_anonymous_profile_picture) 1 else 0)
        parcel.writeByte(if (is_favorite) 1 else 0)
        parcel.writeByte(if (is_private) 1 else 0)
        parcel.writeByte(if (is_unpublished) 1 else 0)
        parcel.writeByte(if (is_verified) 1 else 0)
        parcel.writeLong(latest_reel_media)
        parcel.writeLong(pk)
        parcel.writeString(profile_pic_id)
        parcel.writeString(profile_pic_url)
        parcel.writeString(username)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this() {
        full_name = parcel.readString()
        has_anonymous_profile_picture = parcel.readByte() != 0.toByte()
        is_favorite = parcel.readByte() != 0.toByte()
        is_private = parcel.readByte() != 0.toByte()
        is_unpublished = parcel.readByte() != 0.toByte()
        is_verified = parcel.readByte() != 0.toByte()
        latest_reel_media = parcel.readLong()
        pk = parcel.readLong()
        profile_pic_id = parcel.readString()
        profile_pic_url = parcel.readString()
        username = parcel.readString()
    }

    /**
     * Named CREATOR because Android looks up a field of that name to rebuild a User from a Parcel
     * through the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            return User(parcel)
        }

        /**
         * Returns an array of the given size filled with nulls, for callers that read several
         * Users into an array.
         */
        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }

}
