package webview

import android.webkit.WebChromeClient
import com.obsavel.videodownload.mvvm.ui.fragment.BrowserFragment

/** The browser page's chrome client (3): the pages' own dialogs and progress, as the WebView shows them. */
class BrowserChromeClient(fragment: BrowserFragment, id: Int) : WebChromeClient()
