/*
 * Fetches a hashtag's web info through InsApi on the IO dispatcher, then sets the tag and its
 * first media page on the caller's dispatcher. The companion's loadHashtag is shared with
 * TagVideosLoadTask, which passes a cursor for later pages.
 */
package i8

import android.net.Uri
import com.obsavel.maincomponent.app.VideoDownApplication
import com.obsavel.videodownload.mvvm.model.bean.TagDetailBean
import com.obsavel.videodownload.mvvm.model.bean.TagDetailHashtag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.obsavel.videodownload.mvvm.viewmodel.TagDetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Loads a hashtag's page: the tag to tagInfo, its first posts to tagVideos. */
class TagDetailLoadTask(
    private val isRefresh: Boolean,
    private val tag: String,
    private val viewModel: TagDetailViewModel,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val hashtag = loadHashtag(tag, null)
        viewModel.tagInfo.value = hashtag
        // The first page of posts comes from the same response as the tag, so no second request is
        // made.
        viewModel.tagVideos.value = hashtag.edge_hashtag_to_media
    }

    companion object {
        /** The hashtag and its posts from [cursor] on (null: the first page). */
        suspend fun loadHashtag(tag: String, cursor: String?): TagDetailHashtag = withContext(Dispatchers.IO) {
            // The tag "summer fun" with cursor "ab" gives
            // api/v1/tags/web_info/?tag_name=summer%20fun&max_id=ab.
            var path = "api/v1/tags/web_info/?tag_name=" + Uri.encode(tag)
            if (cursor != null) path += "&max_id=" + Uri.encode(cursor)
            // Errors from InsApi, such as a missing cookie or a non-2xx status, propagate out of
            // the withContext block to the caller.
            InsApi.get(VideoDownApplication.instance!!, path, TagDetailBean::class.java).data.hashtag
        }
    }
}
