package listener

import com.obsavel.videodownload.base.BaseViewModel
import com.obsavel.videodownload.mvvm.viewmodel.FollowingViewModel

/**
 * A task held by a screen (BaseAdActivity.pendingTask, 9), or a story-tab load's failure handler:
 * 6 following (to followingStatus), 7 story tray and 8 highlight reels (to stateLiveData).
 */
class LoadErrorHandler(private val owner: Any, private val id: Int) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        when (id) {
            6 -> (owner as FollowingViewModel).followingStatus.value = error
            7, 8 -> (owner as BaseViewModel).stateLiveData.value = error
        }
    }
}
