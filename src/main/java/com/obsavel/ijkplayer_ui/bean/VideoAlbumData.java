/*
 * Holds one album, its name and the videos in it, so it can pass between Android components as a
 * Parcelable and appear in a multi-type list adapter that reads getItemType to pick the row
 * layout.
 */
package com.obsavel.ijkplayer_ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public class VideoAlbumData implements Parcelable,MultiItemEntity {
    public String albumName = "";
    public ArrayList<VideoFileData> videoFileDatas = new ArrayList<>();
    /**
     * Not written to the parcel, so an album rebuilt from one always has item type 0.
     */
    private int itemType = 0;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }


    public VideoAlbumData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.albumName);
        dest.writeTypedList(this.videoFileDatas);
    }

    /**
     * Reads in the same order writeToParcel writes, and rebuilds the list through
     * VideoFileData.CREATOR.
     */
    public VideoAlbumData(Parcel in) {
        this.albumName = in.readString();
        this.videoFileDatas = in.createTypedArrayList(VideoFileData.CREATOR);
    }

    public static final Parcelable.Creator<VideoAlbumData> CREATOR = new Parcelable.Creator<VideoAlbumData>() {
        @Override
        public VideoAlbumData createFromParcel(Parcel source) {
            return new VideoAlbumData(source);
        }

        @Override
        public VideoAlbumData[] newArray(int size) {
            return new VideoAlbumData[size];
        }
    };
}
