package i8

import com.obsavel.videodownload.mvvm.viewmodel.UserDetailViewModel
import coroutine.LoadingState

/** The end of a profile load (0 profile, 1 posts, 2 IGTV, 4 stories): the loading state ends. */
class UserDetailDoneCallback(private val viewModel: UserDetailViewModel, private val id: Int) : () -> Unit {
    override fun invoke() {
        viewModel.stateLiveData.value = LoadingState(false)
    }
}
