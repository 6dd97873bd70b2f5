package com.obsavel.videodownload.mvvm.ui.activity

import android.content.Intent
import android.os.Bundle
import obtera.ins.fb.twitter.videodownloader.databinding.ActivitySplashBinding
import prefs.PrefUtils

/** The downloader's launcher screen. */
class SplashActivity : BaseActivity() {
    lateinit var binding: ActivitySplashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The first start shows the language picker, which goes on to the main screen.
        if (PrefUtils.getString(this, "language").isEmpty()) {
            startActivity(Intent(this, LanguageActivity::class.java).putExtra("fromSplash", true))
        } else {
            startActivity(Intent(this, MainActivity::class.java))
        }
        finish()
    }
}
