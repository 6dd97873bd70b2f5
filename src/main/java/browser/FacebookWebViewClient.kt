package browser

import android.webkit.WebView
import android.webkit.WebViewClient
import com.obsavel.videodownload.mvvm.ui.fragment.FacebookFragment

/**
 * The Facebook page's client: after each page it ends the pull-to-refresh and adds the script that
 * hands a video starting to play in the page to "FBDownloader" (JsBridge.processVideo).
 */
class FacebookWebViewClient(private val fragment: FacebookFragment, id: Int) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        fragment.binding?.srlFacebookFragment?.isRefreshing = false
        view.evaluateJavascript(
            "(function(){if(window.fbDownloader)return;window.fbDownloader=1;" +
                "document.addEventListener('play',function(e){var v=e.target;" +
                "FBDownloader.processVideo(v.currentSrc||v.src,v.poster||'')},true)})()", null
        )
    }
}
