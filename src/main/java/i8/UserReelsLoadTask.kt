/*
 * Loads the media of one reel. The companion's loadReel blocks on the network, so invoke runs it
 * on the IO dispatcher and sets the result on the caller's dispatcher. UserStoriesLoadTask also
 * calls loadReel, passing a user id as the reel id.
 */
package i8

import android.net.Uri
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.obsavel.maincomponent.app.VideoDownApplication
import com.obsavel.videodownload.mvvm.model.bean.Data
import com.obsavel.videodownload.mvvm.model.bean.ReelsMediaItem
import com.obsavel.videodownload.mvvm.viewmodel.UserStoryReelsDetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** Loads the media of a reel (a highlight's or an account's stories, by reel id) into reels. */
class UserReelsLoadTask(
    private val reelId: String,
    private val viewModel: UserStoryReelsDetailViewModel,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.reels.value = withContext(Dispatchers.IO) { loadReel(reelId) }
    }

    companion object {
        /** The items of reel [reelId] (api/v1/feed/reels_media). */
        fun loadReel(reelId: String): List<ReelsMediaItem> {
            // The answer is first read as a raw JsonObject. Only its data member is then mapped to
            // Data.
            val answer = InsApi.get(VideoDownApplication.instance!!, "api/v1/feed/reels_media/?reel_ids=" + Uri.encode(reelId), JsonObject::class.java)
            // The items of every reel in reels_media are joined, in order, into one flat list. An
            // empty reels_media gives an empty list.
            return Gson().fromJson(answer.get("data"), Data::class.java).reels_media.flatMap { it.items }
        }
    }
}
