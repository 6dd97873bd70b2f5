package i8

import com.obsavel.videodownload.mvvm.viewmodel.FavoriteViewModel

/** A failed favourites load (1): the failure goes to favoriteStatus. */
class FavoriteErrorCallback(private val viewModel: FavoriteViewModel, private val id: Int) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.favoriteStatus.postValue(error)
    }
}
