/*
 * Each tick and the final call go through show, which rebuilds the confirm label from the confirm
 * string plus a countdown suffix, or none at the end, and skips a finishing activity or closed
 * dialog.
 */
package widget

import android.app.Activity
import android.app.Dialog
import android.os.CountDownTimer
import android.text.TextUtils
import android.widget.TextView
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

/** Counts the active-reward dialog's confirm button down from 3 s, then shows it plain. */
class DialogCountDownTimer(private val activity: Activity, private val dialog: Dialog, private val type: Int) :
    CountDownTimer(3000L, 1000L) {
    private fun show(suffix: String) {
        if (activity.isFinishing || !dialog.isShowing) return
        dialog.findViewById<TextView>(R.id.tvActiveRewardAdOk).text =
            TextUtils.concat(activity.getString(R.string.str_get_download_opportunity_comfirm), suffix)
    }

    /**
     * Rounds the remaining time up to whole seconds, so 2400 ms shows as 3s and 1 ms as 1s.
     */
    override fun onTick(millisUntilFinished: Long) = show(" (" + ((millisUntilFinished + 999) / 1000) + "s)")

    override fun onFinish() = show("")
}
