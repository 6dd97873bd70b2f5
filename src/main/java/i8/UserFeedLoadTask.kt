/*
 * Builds the feed path for a user id and adds max_id only for later pages. The parsed UserFeedBean
 * is set on userFeed after the IO call returns. Errors propagate to the caller.
 */
package i8

import android.net.Uri
import com.obsavel.maincomponent.app.VideoDownApplication
import com.obsavel.videodownload.mvvm.model.bean.UserFeedBean
import com.obsavel.videodownload.mvvm.viewmodel.UserDetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** Loads a page of a profile's posts (the feed page; "" the first, else next_max_id) into userFeed. */
class UserFeedLoadTask(
    private val userId: Long,
    private val maxId: String,
    private val viewModel: UserDetailViewModel,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var path = "api/v1/feed/user/$userId/"
        // User 42 with cursor "xyz" gives api/v1/feed/user/42/?max_id=xyz. An empty cursor gives
        // the bare path, which asks for the first page.
        if (maxId.isNotEmpty()) path += "?max_id=" + Uri.encode(maxId)
        viewModel.userFeed.value = withContext(Dispatchers.IO) {
            InsApi.get(VideoDownApplication.instance!!, path, UserFeedBean::class.java)
        }
    }
}
