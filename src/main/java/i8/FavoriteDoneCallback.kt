package i8

import com.obsavel.videodownload.mvvm.viewmodel.FavoriteViewModel
import coroutine.LoadingState

/** The end of a favourites load (1): the loading state ends. */
class FavoriteDoneCallback(private val viewModel: FavoriteViewModel, private val id: Int) : () -> Unit {
    override fun invoke() {
        viewModel.stateLiveData.postValue(LoadingState(false))
    }
}
