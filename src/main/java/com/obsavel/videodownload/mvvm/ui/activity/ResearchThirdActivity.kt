package com.obsavel.videodownload.mvvm.ui.activity

/** An onboarding screen; the start's open-screen ad skips it. */
class ResearchThirdActivity : BaseActivity()
