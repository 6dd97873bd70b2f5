/*
 * One class serves all the bar's buttons, picking the action from the id given at construction;
 * any id other than 0 to 3 opens the speed dialog, if one exists.
 */
package z6

import android.view.View
import com.obsavel.ijkplayer_ui.VideoFragment
import com.obsavel.ijkplayer_ui.VideoPhotoActivity
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

/** The control bar's buttons: 0 full screen, 1 next, 2 previous, 3 lock, 4 speed. */
class ControllerListener(private val fragment: VideoFragment, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (id) {
            0 -> fragment.onClick(fragment.orientationIv)
            1, 2 -> (fragment.activity as? VideoPhotoActivity)?.viewPager?.let {
                // Id 1 moves the pager one page on, id 2 one page back.
                it.currentItem = it.currentItem + if (id == 1) 1 else -1
            }
            3 -> fragment.controller.show(if (fragment.controller.showing) 5000 else Int.MAX_VALUE)
            else -> fragment.speedDialog?.show()
        }
    }
}
