package i8

import android.content.Context
import com.obsavel.videodownload.mvvm.model.bean.FollowingBean
import com.obsavel.videodownload.mvvm.model.bean.User
import com.obsavel.videodownload.mvvm.viewmodel.FollowingViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Loads the accounts the logged-in account follows (kept in followingItems; [refresh] reloads
 * them) and posts them to following: as the site lists them (sort 0) or newest story first.
 */
class FollowingLoadTask(
    private val refresh: Boolean,
    private val viewModel: FollowingViewModel,
    private val sortType: Int,
    private val context: Context,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (refresh || viewModel.followingItems.isEmpty()) {
            val users = withContext(Dispatchers.IO) {
                val userId = InsApi.userId(context)
                InsApi.get(context, "api/v1/friendships/$userId/following/", FollowingBean::class.java).users.orEmpty()
            }
            viewModel.followingItems.clear()
            viewModel.followingItems.addAll(users)
        }
        @Suppress("UNCHECKED_CAST")
        val users = viewModel.followingItems as List<User>
        viewModel.following.value = if (sortType == 0) ArrayList(users) else users.sortedByDescending { it.latest_reel_media }
    }
}
