package task

import com.obsavel.videodownload.mvvm.viewmodel.InsStorySaveViewModel

/** A failed story load (0 a story link, 1 an account's stories): the failure goes to stateLiveData. */
class StoryErrorCallback(private val viewModel: InsStorySaveViewModel, private val id: Int) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.stateLiveData.value = error
    }
}
