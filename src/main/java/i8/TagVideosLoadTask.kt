package i8

import com.obsavel.videodownload.mvvm.viewmodel.TagDetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Loads the next page of a hashtag's posts, from [cursor], into tagVideos. */
class TagVideosLoadTask(
    private val tag: String,
    private val cursor: String,
    private val viewModel: TagDetailViewModel,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.tagVideos.value = TagDetailLoadTask.loadHashtag(tag, cursor).edge_hashtag_to_media
    }
}
