/*
 * A suspend function object that streams an HTTP response into a file on the IO dispatcher. It
 * switches to the main dispatcher for each view update. The file name is the URL's last path
 * segment with the query cut off, or "download" when that is empty. A non-2xx response throws an
 * IOException to the caller. Once the stream ends, a final 100% is shown, even when the length was
 * never known.
 */
package i8

import app.util2.PathUtils
import android.widget.ProgressBar
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException
import kotlin.coroutines.Continuation

/**
 * Downloads [url] into the download folder (the last path segment names the file), showing the
 * percentage in [progressBar] and [textView].
 */
class DownloadProgressTask(
    private val progressBar: ProgressBar,
    private val textView: TextView,
    private val url: String,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val folder = lazyinit.LazyHolder.downloadFolder()
        withContext(Dispatchers.IO) {
            OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                val body = response.body!!
                // contentLength is -1 when the server sends no length. In that case no percentage
                // shows until the final 100.
                val total = body.contentLength()
                val name = PathUtils.getLastSegment(url.substringBefore('?')).ifEmpty { "download" }
                File(folder, name).outputStream().use { out ->
                    val input = body.byteStream()
                    val buffer = ByteArray(8192)
                    var done = 0L
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        out.write(buffer, 0, n)
                        done += n
                        // 4 MB of 16 MB gives 25. Multiplying before dividing keeps integer
                        // division from rounding every step to 0. Each 8 KB chunk posts one
                        // update.
                        if (total > 0) show((done * 100 / total).toInt())
                    }
                }
            }
        }
        show(100)
    }

    /**
     * Each update hops to the main dispatcher, because views may only be changed on the main
     * thread.
     */
    private suspend fun show(percent: Int) = withContext(Dispatchers.Main) {
        progressBar.progress = percent
        textView.text = "$percent%"
    }
}
