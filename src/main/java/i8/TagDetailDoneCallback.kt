package i8

import com.obsavel.videodownload.mvvm.viewmodel.TagDetailViewModel
import coroutine.LoadingState

/** The end of a hashtag load (0 the page, 1 more posts): the loading state ends. */
class TagDetailDoneCallback(private val viewModel: TagDetailViewModel, private val id: Int) : () -> Unit {
    override fun invoke() {
        viewModel.stateLiveData.value = LoadingState(false)
    }
}
