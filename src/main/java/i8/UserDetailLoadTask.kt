/*
 * Fetches web_profile_info for a user name through InsApi on the IO dispatcher. The parsed user is
 * set on the view model and on a cache reached through the class, both on the caller's dispatcher.
 * Request and parse errors propagate to the caller.
 */
package i8

import android.net.Uri
import com.obsavel.maincomponent.app.VideoDownApplication
import com.obsavel.videodownload.mvvm.model.bean.UserInfoBean
import com.obsavel.videodownload.mvvm.viewmodel.UserDetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** Loads a profile by its user name into userInfo (and userDetailCache, which the profile screen reads). */
class UserDetailLoadTask(
    private val isRefresh: Boolean,
    private val name: String,
    private val viewModel: UserDetailViewModel,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val user = withContext(Dispatchers.IO) {
            // The name is escaped so that spaces or '&' cannot break the query string.
            InsApi.get(VideoDownApplication.instance!!, "api/v1/users/web_profile_info/?username=" + Uri.encode(name), UserInfoBean::class.java).user
        }
        viewModel.userInfo.value = user
        // userDetailCache is reached through the class, not this instance, so any holder of
        // UserDetailViewModel sees the latest profile.
        UserDetailViewModel.userDetailCache.value = user
    }
}
