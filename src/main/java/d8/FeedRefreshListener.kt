package d8

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.obsavel.ijkplayer_ui.VideoPhotoActivity
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.videodownload.mvvm.ui.adapter.UserFeedAdapter
import com.obsavel.videodownload.mvvm.ui.fragment.UserFeedFragment
import types.DownloadType
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

/** A profile's feed page: pull to refresh reloads the first page, load-more the next one; a tap selects a post in select mode, else shows it. */
class FeedRefreshListener(private val fragment: UserFeedFragment) :
    SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener, OnItemClickListener {
    override fun onRefresh() {
        fragment.maxId = ""
        fragment.user?.let { fragment.viewModel.loadUserFeed(it.pk, "", false) }
    }

    override fun onLoadMore() {
        // No next page (a tap on the end footer): the feed stays as it is.
        if (fragment.maxId.isEmpty()) return fragment.adapter?.loadMoreModule?.loadMoreEnd() ?: Unit
        fragment.user?.let { fragment.viewModel.loadUserFeed(it.pk, fragment.maxId, false) }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = fragment.feedItems[position]
        if (!fragment.isEditMode) {
            VideoPhotoActivity.startVideoPhoto(view.context, ArrayList<VideoFileData>(UserFeedAdapter.toDownloadMediaBean(item).mediaBeanList), DownloadType.FEED)
            return
        }
        item.isSelected = !item.isSelected
        val ids = fragment.selectedItems ?: HashSet<String>().also { fragment.selectedItems = it }
        if (item.isSelected) ids.add(item.id) else ids.remove(item.id)
        fragment.binding?.layoutDownload?.batchContent?.text = fragment.getString(R.string.str_download, ids.size.toString())
        adapter.notifyItemChanged(position)
    }
}
