package parser

import android.content.ClipboardManager
import android.webkit.URLUtil
import browser.BrowserCallback

/** Hands a web link copied to the clipboard to the browser page; other copied text is left alone. */
class ClipboardChangeListener(val clipboard: ClipboardManager, private val callback: BrowserCallback) :
    ClipboardManager.OnPrimaryClipChangedListener {
    override fun onPrimaryClipChanged() {
        val clip = clipboard.primaryClip ?: return
        if (clip.itemCount == 0) return
        val text = clip.getItemAt(0).text?.toString()?.trim() ?: return
        if (URLUtil.isNetworkUrl(text)) callback.onUrlCopied(text)
    }
}
