/*
 * Describes one video file, local or downloadable, with display, size and selection fields, so it
 * can travel between components as a Parcelable and appear in a multi-type list. Identity rests
 * only on path, downloadUrl and uri: equals compares those three and hashCode sums their hashes,
 * so two entries naming the same file match even when name, size or isChecked differ.
 * writeToParcel and the Parcel constructor must keep one field order, and getFilePathSaveInDb
 * picks the single key used for storage.
 */
package com.obsavel.ijkplayer_ui.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class VideoFileData implements Parcelable, MultiItemEntity {

    public String album = "";
    public String date;
    public String name = "";
    public String videoImageUrl;
    public String path;
    public String type = "";
    public long size;
    //视频时长
    public long duration;
    public String videoId;
    public int downloadType;
    public boolean isChecked;
    public long lastModified;
    public String downloadUrl;
    public Uri uri;

    public boolean canDownload = true;

    /**
     * Picks the row layout in a multi-type adapter; unlike in VideoAlbumData it is parcelled, so
     * it survives a round trip.
     */
    private int itemType = 0;

    public long width = 0;
    public long height = 0;
    public String firstLetter = "";

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Adds the hash of each of path, downloadUrl and uri that is set, letting int overflow wrap;
     * with only path "a" set the result is 97. Null and empty strings both add nothing.
     */
    @Override
    public int hashCode() {
        int hc = 0;
        if (!TextUtils.isEmpty(path)) {
            hc += path.hashCode();
        }
        if (!TextUtils.isEmpty(downloadUrl)) {
            hc += downloadUrl.hashCode();
        }
        if (uri != null) {
            hc += uri.hashCode();
        }
        return hc;
    }

    /**
     * Uris are compared by their string form, and TextUtils.equals treats null and "" as
     * different, so an empty path does not match a null one.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof VideoFileData)) {
            return false;
        }
        VideoFileData fileInfo = (VideoFileData) obj;
        return TextUtils.equals(downloadUrl, fileInfo.downloadUrl) &&
                TextUtils.equals(path, fileInfo.path) &&
                TextUtils.equals(uri == null ? null : uri.toString(),
                        fileInfo.uri == null ? null : fileInfo.uri.toString());
    }

    /**
     * Prefers the Uri's string when one is set and falls back to path, which may be null.
     */
    public String getFilePathSaveInDb() {
        if (uri != null) {
            return uri.toString();
        }
        return path;
    }

    @Override
    public String toString() {
        return "VideoFileData{" +
                "album='" + album + '\'' +
                ", date='" + date + '\'' +
                ", name='" + name + '\'' +
                ", videoImageUrl='" + videoImageUrl + '\'' +
                ", path='" + path + '\'' +
                ", type='" + type + '\'' +
                ", size=" + size +
                ", duration=" + duration +
                ", videoId='" + videoId + '\'' +
                ", downloadType=" + downloadType +
                ", isChecked=" + isChecked +
                ", lastModified=" + lastModified +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", uri=" + uri +
                ", itemType=" + itemType +
                ", width=" + width +
                ", height=" + height +
                ", firstLetter=" + firstLetter +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nineteen values in a fixed order that the Parcel constructor reads back one for one;
     * booleans go out as 1 or 0 and the Uri through writeParcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.album);
        dest.writeString(this.date);
        dest.writeString(this.name);
        dest.writeString(this.videoImageUrl);
        dest.writeString(this.path);
        dest.writeString(this.type);
        dest.writeLong(this.size);
        dest.writeLong(this.duration);
        dest.writeString(this.videoId);
        dest.writeInt(this.downloadType);
        dest.writeInt(this.isChecked ? 1 : 0);
        dest.writeLong(this.lastModified);
        dest.writeString(this.downloadUrl);
        dest.writeParcelable(this.uri, flags);
        dest.writeInt(this.itemType);
        dest.writeLong(this.width);
        dest.writeLong(this.height);
        dest.writeInt(this.canDownload ? 1 : 0);
        dest.writeString(this.firstLetter);
    }

    public VideoFileData() {
    }

    /**
     * Adding, removing or reordering a read here without the same change in writeToParcel shifts
     * every later read onto the wrong value.
     */
    public VideoFileData(Parcel in) {
        this.album = in.readString();
        this.date = in.readString();
        this.name = in.readString();
        this.videoImageUrl = in.readString();
        this.path = in.readString();
        this.type = in.readString();
        this.size = in.readLong();
        this.duration = in.readLong();
        this.videoId = in.readString();
        this.downloadType = in.readInt();
        this.isChecked = in.readInt() == 1;
        this.lastModified = in.readLong();
        this.downloadUrl = in.readString();
        // Passing Uri's class loader lets readParcelable find the Uri creator; a null written by
        // writeParcelable comes back as null.
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        this.itemType = in.readInt();
        this.width = in.readLong();
        this.height = in.readLong();
        this.canDownload = in.readInt() == 1;
        this.firstLetter = in.readString();
    }

    public static final Parcelable.Creator<VideoFileData> CREATOR = new Parcelable.Creator<VideoFileData>() {
        @Override
        public VideoFileData createFromParcel(Parcel source) {
            return new VideoFileData(source);
        }

        @Override
        public VideoFileData[] newArray(int size) {
            return new VideoFileData[size];
        }
    };
}
