/*
 * Routes a click by id either to close a dialog or to download a profile page's selected items and
 * leave select mode. Each branch casts owner to the type its id expects.
 */
package b8

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.ijkplayer_ui.event.VideoPhotoDownloadEvent
import com.obsavel.videodownload.mvvm.ui.adapter.UserFeedAdapter
import com.obsavel.videodownload.mvvm.ui.fragment.UserFeedFragment
import com.obsavel.videodownload.mvvm.ui.fragment.UserIGTVFragment
import com.obsavel.videodownload.mvvm.ui.fragment.UserStoryFragment
import com.obsavel.videodownload.mvvm.viewmodel.UserDetailViewModel
import d8.igtvMediaFile
import org.greenrobot.eventbus.EventBus
import types.DownloadType

/**
 * 12: closes the gesture guide [owner]. 7 / 8 / 9: the download bar of a profile's feed / IGTV / story page sends the
 * selected posts' files to the download flow (the main screen's VideoPhotoDownloadEvent) and leaves select mode.
 */
class DialogClickListener(private val owner: Any, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            12 -> (owner as AlertDialog).dismiss()
            7 -> (owner as UserFeedFragment).run {
                // Through flatMap, each selected post may expand into several files.
                download(feedItems.filter { it.isSelected }.flatMap { UserFeedAdapter.toDownloadMediaBean(it).mediaBeanList }, DownloadType.FEED)
                setEditMode(false)
            }
            8 -> (owner as UserIGTVFragment).run {
                // IGTV items map one-to-one onto files.
                download(feedItems.filter { it.isSelected }.map { igtvMediaFile(it) }, DownloadType.IGTV)
                setEditMode(false)
            }
            9 -> (owner as UserStoryFragment).run {
                // storyAdapter must be set by this point, or the !! throws.
                download(storyData.filter { it.isSelected }.flatMap { storyAdapter!!.toDownloadMediaBean(it).mediaBeanList }, DownloadType.STORY)
                setEditMode(false)
            }
        }
        // Runs for every id except 12, unknown ids included, and clears the shared select-mode
        // flag.
        if (id != 12) UserDetailViewModel.userDetailCache.value = false
    }

    private fun download(files: List<VideoFileData>, from: DownloadType) {
        // An empty selection posts no event, but the caller still leaves select mode.
        if (files.isEmpty()) return
        EventBus.getDefault().post(VideoPhotoDownloadEvent(Bundle().apply {
            putParcelableArrayList("event_video_photo_download", ArrayList(files))
            // The source is sent as the enum's ordinal, so reordering DownloadType changes what
            // receivers read.
            putInt("video_Photo_Data_From", from.ordinal)
        }))
    }
}
