package d8

import androidx.lifecycle.Observer
import com.obsavel.videodownload.mvvm.model.bean.EdgeFelixVideoTimeline
import com.obsavel.videodownload.mvvm.ui.fragment.UserIGTVFragment
import coroutine.LoadingState

/** A profile's IGTV page: 0 the load state (spinner; a failure fails the next-page row); 2 a page of videos: the first replaces the grid, a next one is added (1, highlights, is not shown here). */
class IgtvLiveDataObserver(private val fragment: UserIGTVFragment, private val id: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val adapter = fragment.adapter ?: return
        when (id) {
            0 -> if (value is LoadingState) fragment.binding?.layoutRecyclerView?.refreshLayout?.isRefreshing = value.isRefresh
                 else adapter.loadMoreModule.loadMoreFail()
            2 -> {
                val page = value as EdgeFelixVideoTimeline
                if (fragment.maxId.isEmpty()) adapter.setList(page.edges) else adapter.addData(page.edges)
                fragment.maxId = page.page_info?.end_cursor ?: ""
                if (page.page_info?.has_next_page == true) adapter.loadMoreModule.loadMoreComplete() else adapter.loadMoreModule.loadMoreEnd()
            }
        }
    }
}
