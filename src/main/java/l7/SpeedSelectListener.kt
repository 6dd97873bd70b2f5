/*
 * Handles one pick from the speed dialog. The chosen entry becomes the fragment's speed, reaches
 * the player when there is one, labels the controller and is stored, and then the dialog closes.
 */
package l7

import android.content.Context
import com.obsavel.ijkplayer_ui.VideoFragment
import com.obsavel.ijkplayer_ui.bean.SpeedData

/** A speed picked in the speed dialog: applied, shown, kept ("player_speed"). */
class SpeedSelectListener(private val fragment: VideoFragment, private val speeds: List<SpeedData>) {
    fun onSpeedSelected(position: Int) {
        // A position outside speeds throws.
        val speed = speeds[position]
        fragment.currentSpeed = speed
        fragment.mediaPlayer?.setSpeed(speed.value)
        fragment.controller.speedTv.text = speed.name
        fragment.requireContext().getSharedPreferences("Pref", Context.MODE_PRIVATE).edit()
            .putFloat("player_speed", speed.value).apply()
        fragment.speedDialog?.dismiss()
    }
}
