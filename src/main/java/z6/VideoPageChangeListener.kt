/*
 * First every other video page that has a view and is playing is paused; then the selected video
 * page with data becomes PlayerState's current video and fragment, and is told of it if its view
 * exists.
 */
package z6

import androidx.viewpager.widget.ViewPager
import com.obsavel.ijkplayer_ui.VideoFragment
import com.obsavel.ijkplayer_ui.VideoPhotoActivity

/** Pauses the video pages left and starts the one paged to. */
class VideoPageChangeListener(private val activity: VideoPhotoActivity) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        activity.fragments.forEachIndexed { index, fragment ->
            if (index != position && fragment is VideoFragment && fragment.view != null && fragment.videoView.isPlaying) {
                fragment.videoView.pause()
            }
        }
        val fragment = activity.fragments[position] as? VideoFragment ?: return
        val data = fragment.videoFileData ?: return
        val state = PlayerState.getInstance(activity)
        state.currentVideo = data
        state.fragment = fragment
        // indexOf gives -1 when the selected data is not in the queue.
        PlayerState.playingIndex = PlayerState.videoList.indexOf(data)
        if (fragment.view != null) fragment.onVideoSelected(data)
    }
}
