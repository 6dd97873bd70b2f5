/*
 * Sends a HEAD request for the media URL on Dispatchers.IO and writes a formatted size on the
 * caller's dispatcher. Every instance shares the one OkHttpClient in the companion.
 */
package task

import android.text.format.Formatter
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/** Asks the media server for the size of [url] and shows it in [view] (e.g. "12.30 MB"); no size, no text. */
class ShowFileSizeAction(private val url: String, private val view: TextView?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val length = withContext(Dispatchers.IO) {
            try {
                client.newCall(Request.Builder().url(url).head().build()).execute().use {
                    // An error status, or a missing or non-numeric Content-Length, gives -1, which
                    // marks "no size". use closes the response.
                    if (it.isSuccessful) it.header("Content-Length")?.toLongOrNull() ?: -1L else -1L
                }
            } catch (e: IOException) {
                -1L
            }
        }
        // A zero length still shows, as "0 B".
        if (length >= 0 && view != null) {
            view.text = Formatter.formatFileSize(view.context, length)
        }
    }

    companion object {
        private val client = OkHttpClient()
    }
}
