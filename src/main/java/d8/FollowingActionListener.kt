/*
 * Wires the following list's pull-to-refresh to the view model and its row taps to the profile
 * screen.
 */
package d8

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.obsavel.videodownload.mvvm.model.bean.User
import com.obsavel.videodownload.mvvm.ui.fragment.FollowingFragment

/** Following page: pull to refresh reloads the list; a row opens that account's profile. */
class FollowingActionListener(private val fragment: FollowingFragment) :
    SwipeRefreshLayout.OnRefreshListener, OnItemClickListener {
    override fun onRefresh() {
        // The reload uses the page's current sortType, so a refresh keeps the order picked from
        // the header.
        fragment.viewModel.loadFollowing(fragment.context, fragment.sortType, true)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The row is cast to User, so the adapter must hold User items.
        openUserDetail(fragment.activity, adapter.data[position] as User)
    }
}
