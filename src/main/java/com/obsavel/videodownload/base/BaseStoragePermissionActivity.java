/*
 * Adds no members and only places BaseActivity under this name in the hierarchy.
 */
package com.obsavel.videodownload.base;

import com.obsavel.videodownload.mvvm.ui.activity.BaseActivity;

public class BaseStoragePermissionActivity extends BaseActivity {

}
