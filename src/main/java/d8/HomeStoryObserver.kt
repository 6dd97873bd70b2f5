package d8

import androidx.lifecycle.Observer
import com.obsavel.videodownload.mvvm.model.bean.User
import com.obsavel.videodownload.mvvm.ui.fragment.HomeStoryFragment
import coroutine.LoadingState

/** Story tray page: 0 the accounts with a story replace the rows; 1 the load state drives the refresh spinner. */
class HomeStoryObserver(private val fragment: HomeStoryFragment, private val id: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (id) {
            0 -> {
                fragment.items.clear()
                @Suppress("UNCHECKED_CAST")
                fragment.items.addAll(value as List<User>)
                fragment.adapter?.notifyDataSetChanged()
            }
            1 -> if (value is LoadingState) fragment.binding?.refreshLayout?.isRefreshing = value.isRefresh
        }
    }
}
