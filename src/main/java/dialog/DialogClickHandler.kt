package dialog

import android.app.Dialog
import android.view.View
import android.widget.TextView
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

/** The story-source dialog's choices: 3 Instagram, 0 Facebook (the Instagram label is selected while it is chosen). */
class DialogClickHandler(private val dialog: Dialog, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val ins = id == 3
        dialog.findViewById<TextView>(R.id.tvGuideChooseStoryIns).isSelected = ins
        dialog.findViewById<View>(R.id.rlGuideChooseStoryIns).isSelected = ins
        dialog.findViewById<View>(R.id.rlGuideChooseStoryFb).isSelected = !ins
    }
}
