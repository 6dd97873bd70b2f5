/*
 * Makes two requests in sequence. The highlights tray comes first, and its edges go to
 * userHighlightReels. Then the account's current stories come through UserReelsLoadTask.loadReel.
 * If the second request fails, the highlights have already been set.
 */
package i8

import com.obsavel.maincomponent.app.VideoDownApplication
import com.obsavel.videodownload.mvvm.model.bean.UserDetailReelsBean
import com.obsavel.videodownload.mvvm.viewmodel.UserDetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** Loads a profile's highlight reels into userHighlightReels and its current stories into userStories (the story page). */
class UserStoriesLoadTask(
    private val userId: Long,
    private val viewModel: UserDetailViewModel,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val context = VideoDownApplication.instance!!
        val highlights = withContext(Dispatchers.IO) {
            InsApi.get(context, "api/v1/highlights/$userId/highlights_tray/", UserDetailReelsBean::class.java)
                .data.user.edge_highlight_reels.edges
        }
        viewModel.userHighlightReels.value = highlights
        // The user id serves as the reel id, so this reel holds the account's own current stories
        // rather than a highlight.
        viewModel.userStories.value = withContext(Dispatchers.IO) { UserReelsLoadTask.loadReel(userId.toString()) }
    }
}
