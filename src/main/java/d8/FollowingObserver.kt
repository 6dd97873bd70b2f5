package d8

import androidx.lifecycle.Observer
import com.obsavel.videodownload.mvvm.model.bean.User
import com.obsavel.videodownload.mvvm.ui.fragment.FollowingFragment
import coroutine.LoadingState

/** Following page: 0 the loaded accounts replace the rows; 1 the load state drives the refresh spinner. */
class FollowingObserver(private val fragment: FollowingFragment, private val id: Int) : Observer<Any?> {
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
