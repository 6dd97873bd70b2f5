package i8

import com.obsavel.videodownload.mvvm.viewmodel.UserDetailViewModel

/** A failed profile load (0 profile, 1 posts, 2 IGTV, 4 stories): the failure goes to stateLiveData. */
class UserDetailErrorCallback(private val viewModel: UserDetailViewModel, private val id: Int) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.stateLiveData.value = error
    }
}
