/*
 * Holds direct references to the views of one inflated photo layout, so callers can use them
 * without lookups. The constructor stores each view in a final field, and getRoot hands back the
 * top RelativeLayout as the binding's root.
 */
package com.obsavel.ijkplayer_ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import uk.co.senab.photoview.PhotoView;

/** View binding of fragment_photo (PhotoFragment looks the views up itself). */
public final class FragmentPhotoBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final AppCompatImageView ivPhotoBack;
    public final ImageView ivPhotoDownload;
    public final ImageView ivPhotoDownloadRecord;
    public final ImageView ivPhotoShare;
    public final ImageView ivVideoCollection;
    public final LinearLayout llPhotoTop;
    public final PhotoView photoView;
    public final AppCompatTextView tvPhotoTitle;

    /**
     * Takes the views in the same order as the fields. No argument is checked, so a null goes
     * straight into its field.
     */
    public FragmentPhotoBinding(RelativeLayout rootView, AppCompatImageView ivPhotoBack, ImageView ivPhotoDownload,
            ImageView ivPhotoDownloadRecord, ImageView ivPhotoShare, ImageView ivVideoCollection,
            LinearLayout llPhotoTop, PhotoView photoView, AppCompatTextView tvPhotoTitle) {
        this.rootView = rootView;
        this.ivPhotoBack = ivPhotoBack;
        this.ivPhotoDownload = ivPhotoDownload;
        this.ivPhotoDownloadRecord = ivPhotoDownloadRecord;
        this.ivPhotoShare = ivPhotoShare;
        this.ivVideoCollection = ivVideoCollection;
        this.llPhotoTop = llPhotoTop;
        this.photoView = photoView;
        this.tvPhotoTitle = tvPhotoTitle;
    }

    /**
     * This fulfils ViewBinding by returning the same RelativeLayout that the constructor stored.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
