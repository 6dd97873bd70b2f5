/*
 * Ad-aware fragment base that offers a storage permission request. Any exception from the request
 * goes to a failure handler along with the fragment's context.
 */
package com.obsavel.videodownload.base;

import com.obsavel.videodownload.ad.BaseAdFragment;

import permission.StoragePermissionHelper;

import config.BuildFlags;

public class BaseStoragePermissionFragment extends BaseAdFragment {

    public final void requestStoragePermission() {
        try {
            StoragePermissionHelper.request();
        } catch (Exception e) {
            // getContext returns null once the fragment is detached, and that null is passed on
            // unchanged.
            StoragePermissionHelper.onRequestFailed(getContext());
            String message = e.toString();
            if (BuildFlags.debug && message != null) {
                Thread.currentThread().getName();
            }
        }
    }


    /** Asks for the storage permission when it is not held (as requestStoragePermission). */
    public final void checkStoragePermission() {
        requestStoragePermission();
    }
}
