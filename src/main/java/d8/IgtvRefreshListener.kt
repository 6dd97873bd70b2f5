/*
 * Builds player entries from IGTV posts and drives a profile's IGTV grid through the fragment's
 * shared paging cursor maxId. Refresh clears the cursor and asks for the first page, and load-more
 * asks for the page after the cursor. IgtvLiveDataObserver replaces the grid when maxId is empty
 * and appends otherwise, then stores the next cursor. A tap toggles selection in select mode or
 * opens the player.
 */
package d8

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.obsavel.ijkplayer_ui.VideoPhotoActivity
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.videodownload.mvvm.model.bean.IGTVUserEdge
import com.obsavel.videodownload.mvvm.model.bean.WrapVideoFileData
import com.obsavel.videodownload.mvvm.ui.fragment.UserIGTVFragment
import types.DownloadType

/** The video file of an IGTV post. */
fun igtvMediaFile(edge: IGTVUserEdge) = WrapVideoFileData().apply {
    // Only the video link and the cover image are carried over.
    path = edge.node.video_url
    type = "video"
    videoImageUrl = edge.node.display_url
}

/** A profile's IGTV page: pull to refresh reloads the first page, load-more the next one; a tap selects a video in select mode, else shows it. */
class IgtvRefreshListener(private val fragment: UserIGTVFragment) :
    SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener, OnItemClickListener {
    override fun onRefresh() {
        // The cursor is cleared first, so the page that comes back replaces the grid instead of
        // being appended.
        fragment.maxId = ""
        fragment.user?.let { fragment.viewModel.loadUserIgtv(it.pk, "", false) }
    }

    override fun onLoadMore() {
        // Asks for the page after the cursor that the last received page left in maxId.
        fragment.user?.let { fragment.viewModel.loadUserIgtv(it.pk, fragment.maxId, false) }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val edge = fragment.feedItems[position]
        if (!fragment.isEditMode) {
            // The player receives a one-item list holding just this video.
            VideoPhotoActivity.startVideoPhoto(view.context, arrayListOf<VideoFileData>(igtvMediaFile(edge)), DownloadType.IGTV)
            return
        }
        edge.isSelected = !edge.isSelected
        // Selection bookkeeping is left to the fragment and keyed by the node id.
        if (edge.isSelected) fragment.selectItem(edge.node.id) else fragment.deselectItem(edge.node.id)
        // Only this row is redrawn to show its new check state.
        adapter.notifyItemChanged(position)
    }
}
