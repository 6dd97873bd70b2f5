package d8

import androidx.lifecycle.Observer
import com.obsavel.videodownload.mvvm.model.bean.EdgeX
import com.obsavel.videodownload.mvvm.model.bean.ReelsMediaItem
import com.obsavel.videodownload.mvvm.ui.fragment.UserStoryFragment
import coroutine.LoadingState

/** A profile's story page: 0 the load state drives the spinner; 1 the highlights fill the top row; 2 the current stories fill the grid. */
class StoryLiveDataObserver(private val fragment: UserStoryFragment, private val id: Int) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (id) {
            0 -> fragment.binding?.srlRefresh?.isRefreshing = value is LoadingState && value.isRefresh
            1 -> fragment.edgeAdapter?.setList(value as List<EdgeX>)
            2 -> fragment.storyAdapter?.run {
                setList(value as List<ReelsMediaItem>)
                loadMoreModule.loadMoreEnd()
            }
        }
    }
}
