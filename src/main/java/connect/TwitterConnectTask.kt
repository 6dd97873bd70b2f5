/*
 * Turns a pasted link into a downloadable video through a web API and publishes the result.
 * invoke, run as a coroutine block, calls fetch and stores the returned bean in the view model's
 * urlLiveData. fetch moves to the IO dispatcher, builds the request from a string resource plus
 * the encoded link, and parses the JSON reply with Gson. It fills a fresh bean only when the reply
 * carries no error and names a video. A missing context, a failed status, an unparsable reply or a
 * thrown exception each end with the empty bean being returned.
 */
package connect

import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import com.obsavel.maincomponent.pojo.TwitterResponseBean
import com.obsavel.maincomponent.pojo.TwitterUrlBean
import com.obsavel.videodownload.mvvm.viewmodel.DownloadViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import okhttp3.OkHttpClient
import okhttp3.Request
import kotlin.coroutines.Continuation

/** A Twitter link through the video API (`twitter_api_url` setting + `?url=`); the result (no file on failure) goes to urlLiveData. */
class TwitterConnectTask(
    private val context: Context?,
    private val viewModel: DownloadViewModel,
    private val url: String,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * LiveData.value may only be set on the main thread, so this block has to run in a main-thread
     * scope; fetch does the network work off that thread and returns before the assignment.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.urlLiveData.value = fetch(context, R.string.twitter_api_url, url)
    }

    companion object {
        /**
         * A single client is shared by every fetch, so connections and threads are pooled across
         * calls.
         */
        private val client = OkHttpClient()

        /** Asks the API that [setting] names about [url]: the HD (else SD) video with the cover and source name. */
        suspend fun fetch(context: Context?, setting: Int, url: String): TwitterUrlBean = withContext(Dispatchers.IO) {
            val bean = TwitterUrlBean()
            try {
                // Without a context the resource cannot be read, so the empty bean is returned at
                // once.
                val api = context?.getString(setting) ?: return@withContext bean
                // Uri.encode keeps the link's own ? and & from splitting the query into extra
                // parameters; use closes the response, and a non-2xx status yields a null body.
                val body = client.newCall(Request.Builder().url(api + "?url=" + Uri.encode(url)).build()).execute()
                    .use { if (it.isSuccessful) it.body!!.string() else null }
                val answer = body?.let { Gson().fromJson(it, TwitterResponseBean::class.java) }
                // An empty HD link falls back to the SD one, and so does a null HD link, since the
                // safe call skips takeIf.
                val video = answer?.videoHDUrl?.takeIf { it.isNotEmpty() } ?: answer?.videoUrl
                if (answer != null && answer.error.isNullOrEmpty() && !video.isNullOrEmpty()) {
                    bean.urls.add(video)
                    bean.dlTasksData.isVideo = true
                    // A missing cover is stored as an empty string rather than null.
                    bean.dlTasksData.thumbUrl = answer.image ?: ""
                    bean.dlTasksData.caption = answer.sourceName
                }
            } catch (e: Exception) {
                // The failure is only logged, and the bean is returned as it stands.
                e.printStackTrace()
            }
            bean
        }
    }
}
