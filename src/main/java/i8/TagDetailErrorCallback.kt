package i8

import com.obsavel.videodownload.mvvm.viewmodel.TagDetailViewModel

/** A failed hashtag load (0 the page, 1 more posts): the failure goes to stateLiveData. */
class TagDetailErrorCallback(private val viewModel: TagDetailViewModel, private val id: Int) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.stateLiveData.value = error
    }
}
