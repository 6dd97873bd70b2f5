/*
 * Handles the confirm and cancel buttons of the story-choice dialog. For id 0 it reads which
 * option label is selected, saves the choice to shared preferences and posts it on EventBus; any
 * other id only closes the dialog.
 */
package dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.obsavel.maincomponent.event.MyEvent
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import org.greenrobot.eventbus.EventBus

/**
 * The story-source dialog's buttons: 0 OK keeps the choice ("story_type" 1 Instagram, 2 Facebook;
 * "is_choose_story") and tells the story tab; 1 Cancel closes it.
 */
class ActivityDialogClickHandler(private val host: Activity, private val dialog: Dialog, private val id: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (id == 0) {
            // Anything other than a selected Instagram label counts as 2, including no selection
            // at all.
            val storyType = if (dialog.findViewById<TextView>(R.id.tvGuideChooseStoryIns).isSelected) 1 else 2
            host.getSharedPreferences("video_download_info", Context.MODE_PRIVATE).edit()
                .putBoolean("is_choose_story", true).putInt("story_type", storyType).apply()
            EventBus.getDefault().post(MyEvent(MyEvent.STORY_CHOOSE, Bundle().apply { putInt("storyType", storyType) }))
        }
        dialog.dismiss()
    }
}
