package i8

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.obsavel.maincomponent.app.VideoDownApplication
import com.obsavel.videodownload.mvvm.model.bean.Tray
import com.obsavel.videodownload.mvvm.viewmodel.HomeStoryViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Loads the logged-in account's story tray: each tray goes to storyCache by user id, and the users
 * with a story to stories, as the site orders them (sort 0) or newest story first.
 */
class HomeStoryLoadTask(
    private val viewModel: HomeStoryViewModel,
    private val sortType: Int,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val context = VideoDownApplication.instance!!
        val trays = withContext(Dispatchers.IO) {
            val answer = InsApi.get(context, "api/v1/feed/reels_tray/", JsonObject::class.java)
            Gson().fromJson(answer.getAsJsonArray("tray"), Array<Tray>::class.java).toList()
        }
        @Suppress("UNCHECKED_CAST")
        val cache = viewModel.storyCache as HashMap<Long, Tray>
        val users = trays.mapNotNull { tray -> tray.user?.also { cache[it.pk] = tray } }
        viewModel.storyList.clear()
        viewModel.storyList.addAll(if (sortType == 0) users else users.sortedByDescending { it.latest_reel_media })
        viewModel.stories.value = ArrayList(viewModel.storyList)
    }
}
