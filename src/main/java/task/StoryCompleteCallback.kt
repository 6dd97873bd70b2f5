package task

import com.obsavel.videodownload.mvvm.viewmodel.InsStorySaveViewModel
import coroutine.LoadingState

/** The end of a story load (0 a story link, 1 an account's stories): the loading state ends. */
class StoryCompleteCallback(private val viewModel: InsStorySaveViewModel, private val id: Int) : () -> Unit {
    override fun invoke() {
        viewModel.stateLiveData.value = LoadingState(false)
    }
}
