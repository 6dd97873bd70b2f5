/*
 * One observer class serves three LiveData streams, chosen by kind. Each change binds the
 * fragment's current view again, so nothing is drawn once the fragment has no view.
 */
package support

import androidx.lifecycle.Observer
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.videodownload.mvvm.ui.fragment.FavoriteFragment
import coroutine.LoadingState
import obtera.ins.fb.twitter.videodownloader.databinding.LayoutRecyclerViewBinding

/** FavoriteFragment's observers: 0 the favourites, 1 a failed load, 2 the loading state. */
class FavoriteObserver(private val fragment: FavoriteFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val refresh = fragment.view?.let { LayoutRecyclerViewBinding.bind(it).refreshLayout }
        when (kind) {
            0 -> {
                // The list is cleared first, so a value that is not a List leaves it empty.
                fragment.favoriteList.clear()
                @Suppress("UNCHECKED_CAST")
                (value as? List<VideoFileData>)?.let { fragment.favoriteList.addAll(it) }
                (fragment.view?.let { LayoutRecyclerViewBinding.bind(it).recyclerView })?.adapter?.notifyDataSetChanged()
            }
            // Any kind other than 0 or 1 counts as the loading state, and a value that is not a
            // LoadingState stops the spinner.
            1 -> refresh?.isRefreshing = false
            else -> refresh?.isRefreshing = (value as? LoadingState)?.isRefresh == true
        }
    }
}
