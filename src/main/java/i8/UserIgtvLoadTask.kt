/*
 * Requests a user's IGTV page through InsApi on the IO dispatcher. Only the nested video timeline
 * of the response, data.user.edge_felix_video_timeline, is set on userIgtv. Errors propagate to
 * the caller.
 */
package i8

import android.net.Uri
import com.obsavel.maincomponent.app.VideoDownApplication
import com.obsavel.videodownload.mvvm.model.bean.UserIGTVBean
import com.obsavel.videodownload.mvvm.viewmodel.UserDetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** Loads a page of a profile's IGTV videos (the IGTV page; "" the first, else end_cursor) into userIgtv. */
class UserIgtvLoadTask(
    private val userId: Long,
    private val maxId: String,
    private val viewModel: UserDetailViewModel,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var path = "api/v1/igtv/user/$userId/"
        // User 7 with cursor "c1" gives api/v1/igtv/user/7/?max_id=c1. An empty cursor gives the
        // bare path for the first page.
        if (maxId.isNotEmpty()) path += "?max_id=" + Uri.encode(maxId)
        viewModel.userIgtv.value = withContext(Dispatchers.IO) {
            InsApi.get(VideoDownApplication.instance!!, path, UserIGTVBean::class.java).data.user.edge_felix_video_timeline
        }
    }
}
