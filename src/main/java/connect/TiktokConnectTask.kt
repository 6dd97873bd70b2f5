package connect

import android.content.Context
import com.obsavel.videodownload.mvvm.viewmodel.DownloadViewModel
import kotlinx.coroutines.CoroutineScope
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import kotlin.coroutines.Continuation

/** A TikTok link through the same kind of video API (`tiktok_api_url` setting); the result goes to urlLiveData. */
class TiktokConnectTask(
    private val context: Context,
    private val viewModel: DownloadViewModel,
    private val url: String,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.urlLiveData.value = TwitterConnectTask.fetch(context, R.string.tiktok_api_url, url)
    }
}
