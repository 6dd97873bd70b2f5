package com.obsavel.videodownload.mvvm.ui.activity

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

/** A page (extras "url", "title") shown in the app, as the drawer's privacy policy and terms of use. */
class WebViewActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        findViewById<Toolbar>(R.id.toolbar).apply {
            title = intent.getStringExtra("title")
            setNavigationIcon(R.drawable.ic_player_back)
            setNavigationOnClickListener { finish() }
        }
        findViewById<WebView>(R.id.webView).apply {
            webViewClient = WebViewClient()
            loadUrl(intent.getStringExtra("url") ?: return)
        }
    }
}
