package webview

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.obsavel.videodownload.mvvm.ui.fragment.BrowserFragment

/** The browser page's client (5): a page that fails to load is loaded again on the next resume. */
class BrowserWebViewClient(private val fragment: BrowserFragment, id: Int) : WebViewClient() {
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        if (request?.isForMainFrame == true) fragment.needReload = true
    }
}
