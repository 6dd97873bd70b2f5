package com.obsavel.videodownload.mvvm.ui.activity

import android.content.Intent
import android.os.Bundle
import obtera.ins.fb.twitter.videodownloader.databinding.ActivitySplashBinding

/** The downloader's launcher screen. */
class SplashActivity : BaseActivity() {
    lateinit var binding: ActivitySplashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
