package d8

import androidx.lifecycle.Observer
import com.obsavel.videodownload.mvvm.model.bean.UserFeedBean
import com.obsavel.videodownload.mvvm.ui.fragment.UserFeedFragment
import coroutine.LoadingState

/** A profile's feed page: 0 the load state (spinner; a failure fails the next-page row); 1 a page of posts: the first replaces the grid, a next one is added. */
class FeedLiveDataObserver(private val fragment: UserFeedFragment, private val id: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val adapter = fragment.adapter ?: return
        when (id) {
            0 -> if (value is LoadingState) fragment.binding?.layoutRecyclerView?.refreshLayout?.isRefreshing = value.isRefresh
                 else adapter.loadMoreModule.loadMoreFail()
            1 -> {
                val page = value as UserFeedBean
                if (fragment.maxId.isEmpty()) adapter.setList(page.items) else adapter.addData(page.items)
                fragment.maxId = page.next_max_id ?: ""
                if (page.more_available) adapter.loadMoreModule.loadMoreComplete() else adapter.loadMoreModule.loadMoreEnd()
            }
        }
    }
}
