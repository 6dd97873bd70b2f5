package com.obsavel.videodownload.mvvm.ui.activity

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

/** Shows the page of the extra "url" under the title of the extra "title". */
class WebViewActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = intent.getStringExtra("title")
        toolbar.setNavigationIcon(R.drawable.ic_tab_back)
        toolbar.setNavigationOnClickListener { finish() }
        intent.getStringExtra("url")?.let { findViewById<WebView>(R.id.webView).loadUrl(it) }
    }
}
