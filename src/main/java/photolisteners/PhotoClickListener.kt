/*
 * Handles the photo page buttons, picking the action by the id fixed at construction. Nothing
 * happens if the fragment's binding is already gone. Any id other than 0, 1 or 2 posts the
 * favourite event, carrying the saved file path and the flipped selection state.
 */
package photolisteners

import android.os.Bundle
import android.view.View
import com.obsavel.ijkplayer_ui.PhotoFragment
import com.obsavel.ijkplayer_ui.VideoPhotoActivity
import l7.PlayerEventPoster
import org.greenrobot.eventbus.EventBus

/** Photo page buttons: 0 back, 1 download, 2 photo tap (top bar on/off), 3 favourite (PayerEvent 10003). */
class PhotoClickListener(private val fragment: PhotoFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // A null binding means the fragment's views are gone, so the tap is ignored.
        val binding = fragment.binding ?: return
        when (id) {
            0 -> fragment.activity?.finish()
            // The download event is posted only when the host is a VideoPhotoActivity. Any other
            // host ignores the tap.
            1 -> (fragment.activity as? VideoPhotoActivity)?.postDownloadEvent()
            2 -> binding.llPhotoTop.visibility = if (binding.llPhotoTop.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            else -> {
                val bundle = Bundle()
                bundle.putString("videoPath", fragment.videoData?.filePathSaveInDb)
                // The bundle holds the opposite of the icon's current selected state. For example,
                // a selected icon sends false, which asks for the item to be uncollected.
                bundle.putBoolean("setCollect", !binding.ivVideoCollection.isSelected)
                PlayerEventPoster.logEvent(10003, bundle, EventBus.getDefault())
            }
        }
    }
}
