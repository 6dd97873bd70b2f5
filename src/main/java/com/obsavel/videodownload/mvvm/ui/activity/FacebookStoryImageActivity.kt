package com.obsavel.videodownload.mvvm.ui.activity

/** The screen the Facebook page's story button opens (no extras). */
class FacebookStoryImageActivity : BaseActivity()
