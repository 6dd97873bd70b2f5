/*
 * Opens the user's profile picture as the only item of the media viewer, starting at index 0.
 */
package b8

import android.app.Activity
import android.view.View
import com.obsavel.ijkplayer_ui.VideoPhotoActivity
import com.obsavel.ijkplayer_ui.bean.VideoFileData
import com.obsavel.videodownload.mvvm.model.bean.User

/** The profile's avatar (3): shows the profile picture in the viewer. */
class AvatarClickListener(private val id: Int, private val activity: Activity, private val user: User) : View.OnClickListener {
    override fun onClick(v: View) {
        val picture = VideoFileData().apply {
            // A null picture URL returns from onClick before anything is launched.
            path = user.profile_pic_url ?: return
            type = "image"
        }
        VideoPhotoActivity.launch(activity, arrayListOf(picture), 0)
    }
}
