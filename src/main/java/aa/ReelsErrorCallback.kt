package aa

import com.obsavel.videodownload.base.BaseViewModel
import coroutine.LoadingState

/** The end of a story-tab load (1 following, 2 story tray, 3 highlight reels): the loading state ends. */
class ReelsErrorCallback(private val viewModel: BaseViewModel, private val id: Int) : () -> Unit {
    override fun invoke() {
        viewModel.stateLiveData.value = LoadingState(false)
    }
}
