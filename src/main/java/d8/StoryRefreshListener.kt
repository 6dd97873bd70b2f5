/*
 * One class serves the story page's refresh, load-more and item taps, told apart by the id it was
 * built with. Only an instance built with id 2 acts on item taps. Selection state lives on each
 * story item and in the fragment's selectedItems set. That set is created on first use, and its
 * size feeds the batch download label.
 */
package d8

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.obsavel.ijkplayer_ui.VideoPhotoActivity
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.videodownload.mvvm.ui.fragment.UserStoryFragment
import types.DownloadType
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

/**
 * A profile's story page: 0 pull to refresh reloads it; 2 a tap selects a story in select mode, else shows it;
 * 3 load-more ends (stories come in one page); 1 a highlight tap has no page here.
 */
class StoryRefreshListener(private val fragment: UserStoryFragment, private val id: Int) :
    SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener, OnItemClickListener {
    override fun onRefresh() {
        fragment.user?.let { fragment.viewModel.loadUserStories(fragment.context, it.pk, false) }
    }

    override fun onLoadMore() {
        fragment.storyAdapter?.loadMoreModule?.loadMoreEnd()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Taps reaching an instance built with any other id, such as the highlight row, are
        // ignored.
        if (id != 2) return
        val item = fragment.storyData[position]
        if (!fragment.isEditMode) {
            // The player receives the media list that the story adapter builds for this item.
            VideoPhotoActivity.startVideoPhoto(view.context, ArrayList<VideoFileData>(fragment.storyAdapter!!.toDownloadMediaBean(item).mediaBeanList), DownloadType.STORY)
            return
        }
        item.isSelected = !item.isSelected
        // The set is created on first use and stored back on the fragment, so later taps add to
        // the same set.
        val selected = fragment.selectedItems ?: HashSet<Any>().also { fragment.selectedItems = it }
        // The id follows the toggled flag, so tapping twice leaves the set as it was.
        if (item.isSelected) selected.add(item.id) else selected.remove(item.id)
        // The label shows the count; three selected stories pass "3" into str_download.
        fragment.binding?.layoutDownload?.batchContent?.text = fragment.getString(R.string.str_download, selected.size.toString())
        adapter.notifyItemChanged(position)
    }
}
