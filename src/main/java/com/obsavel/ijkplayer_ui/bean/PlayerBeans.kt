/*
 * Holds the small value types the player screens pass around: two Parcelable holders that can
 * travel inside a Parcel, and a plain speed option. Each Parcelable writes its fields in a fixed
 * order, and its Parcel constructor reads them back in that same order, storing each boolean as 1
 * or 0.
 */
package com.obsavel.ijkplayer_ui.bean

import android.os.Parcel
import android.os.Parcelable

/** Which optional player buttons show. */
class ControlVisibilityData() : Parcelable {
    var isShowSubtitle = true
    var isShowFloatingIv = true

    /**
     * Reads must follow the order of writeToParcel, and any int other than 1 reads back as false.
     */
    constructor(parcel: Parcel) : this() {
        isShowSubtitle = parcel.readInt() == 1
        isShowFloatingIv = parcel.readInt() == 1
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isShowSubtitle) 1 else 0)
        dest.writeInt(if (isShowFloatingIv) 1 else 0)
    }

    override fun describeContents() = 0

    /**
     * The name CREATOR is what the Android framework looks for when unparcelling, and newArray
     * returns an all-null array of the given size.
     */
    companion object CREATOR : Parcelable.Creator<ControlVisibilityData> {
        override fun createFromParcel(parcel: Parcel) = ControlVisibilityData(parcel)
        override fun newArray(size: Int) = arrayOfNulls<ControlVisibilityData>(size)
    }
}

/** The video handed to the floating window. */
class FloatingVideoData() : Parcelable {
    var type: String = ""
    var videoPath: String = ""
    var album: String = ""
    var name: String = ""
    var canDownload = false
    var curPos = 0

    constructor(parcel: Parcel) : this() {
        // A null string from the parcel becomes an empty string, which keeps every field non-null.
        type = parcel.readString() ?: ""
        videoPath = parcel.readString() ?: ""
        album = parcel.readString() ?: ""
        name = parcel.readString() ?: ""
        canDownload = parcel.readInt() == 1
        // curPos travels as a plain int with no range check.
        curPos = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(videoPath)
        dest.writeString(album)
        dest.writeString(name)
        dest.writeInt(if (canDownload) 1 else 0)
        dest.writeInt(curPos)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<FloatingVideoData> {
        override fun createFromParcel(parcel: Parcel) = FloatingVideoData(parcel)
        override fun newArray(size: Int) = arrayOfNulls<FloatingVideoData>(size)
    }
}

/**
 * A speed choice made of its float value and its label. Unlike the two classes above, it is not
 * Parcelable.
 */
class SpeedData(val value: Float, val name: String)
