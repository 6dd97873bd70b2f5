package com.obsavel.videodownload.app;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Adds no members, so all behavior comes from AppGlideModule.
 */
public class CustomAppGlideModule extends AppGlideModule {

}
