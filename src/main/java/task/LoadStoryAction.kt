package task

import android.net.Uri
import com.obsavel.videodownload.mvvm.viewmodel.InsStorySaveViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * Loads the story of a story link (…/stories/<user>/<id>/) into storyLiveData: the account's
 * current story with that id, or all of them when the link names none.
 */
class LoadStoryAction(
    private val silent: Boolean,
    private val url: String,
    private val viewModel: InsStorySaveViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val segments = Uri.parse(url).pathSegments
        val at = segments.indexOf("stories")
        val userName = segments.getOrNull(at + 1)
        if (at < 0 || userName == null) throw IOException("not a story link: $url")
        val storyId = segments.getOrNull(at + 2)
        val stories = withContext(Dispatchers.IO) { LoadUserStoriesAction.storiesOf(userName) }
        viewModel.userNameLiveData.value = userName
        viewModel.storyLiveData.value = if (storyId == null) stories else stories.filter { it.id == storyId }
    }
}
