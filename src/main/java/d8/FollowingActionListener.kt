package d8

import android.content.Intent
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
        fragment.viewModel.loadFollowing(fragment.context, fragment.sortType, true)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val host = fragment.activity ?: return
        host.startActivity(
            Intent().setClassName(host, "com.obsavel.videodownload.mvvm.ui.activity.UserDetailActivity")
                .putExtra("key_user_detail", adapter.data[position] as User)
                .putExtra("key_user_detail_position", position)
        )
    }
}
