/*
 * Wires the story tray's pull-to-refresh to the view model and its row taps to the profile screen.
 */
package d8

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.obsavel.videodownload.mvvm.model.bean.User
import com.obsavel.videodownload.mvvm.ui.fragment.HomeStoryFragment

/** Story tray page: pull to refresh reloads the tray; a row opens that account's profile. */
class HomeStoryRefreshListener(private val fragment: HomeStoryFragment) :
    SwipeRefreshLayout.OnRefreshListener, OnItemClickListener {
    override fun onRefresh() {
        // The reload uses the page's current sortType, which the header's sort dialog keeps up to
        // date.
        fragment.viewModel.loadStories(fragment.context, fragment.sortType)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The row is cast to User, so the adapter must hold User items.
        openUserDetail(fragment.activity, adapter.data[position] as User)
    }
}
