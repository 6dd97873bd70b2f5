/*
 * Looks up an account's numeric id from its user name and then loads the stories for that id.
 * LoadStoryAction also calls storiesOf and filters its result. Network calls run on
 * Dispatchers.IO, while LiveData writes stay on the caller's dispatcher.
 */
package task

import android.net.Uri
import com.obsavel.maincomponent.app.VideoDownApplication
import com.obsavel.videodownload.mvvm.model.bean.ReelsMediaItem
import com.obsavel.videodownload.mvvm.model.bean.UserInfoBean
import com.obsavel.videodownload.mvvm.viewmodel.InsStorySaveViewModel
import i8.InsApi
import i8.UserReelsLoadTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads the current stories of account [userName]: the name to userNameLiveData, the stories to storyLiveData. */
class LoadUserStoriesAction(private val viewModel: InsStorySaveViewModel, private val userName: String) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The name is published before the fetch, so it still shows if the load then throws.
        viewModel.userNameLiveData.value = userName
        viewModel.storyLiveData.value = withContext(Dispatchers.IO) { storiesOf(userName) }
    }

    companion object {
        fun storiesOf(userName: String): List<ReelsMediaItem> {
            // Uri.encode escapes the name for the query. VideoDownApplication.instance must
            // already be set, or the !! throws.
            val user = InsApi.get(VideoDownApplication.instance!!, "api/v1/users/web_profile_info/?username=" + Uri.encode(userName), UserInfoBean::class.java).user
            return UserReelsLoadTask.loadReel(user.pk.toString())
        }
    }
}
