package runnables

import android.content.ClipboardManager
import android.content.Context
import com.obsavel.videodownload.mvvm.ui.fragment.UrlDownloadFragment

/**
 * 8: after the link tab shows, a shared link (argument "shareText") is put in the box and downloaded;
 * else a copied link goes into an empty box.
 */
class DelayedRunnable(private val fragment: UrlDownloadFragment, private val idx: Int) : Runnable {
    override fun run() {
        val binding = fragment.binding ?: return
        val shared = fragment.shareText
        if (!shared.isNullOrBlank()) {
            fragment.shareText = null
            fragment.arguments?.remove("shareText")
            binding.etUrlDownload.setText(shared)
            fragment.handleUrlPaste()
            return
        }
        val clipboard = fragment.context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        val copied = clipboard.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text?.toString() ?: return
        if (binding.etUrlDownload.text.isEmpty() && copied.startsWith("http")) binding.etUrlDownload.setText(copied)
    }
}
