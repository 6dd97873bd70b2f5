package b8

import android.view.View
import androidx.appcompat.app.AlertDialog

/** Closes [dialog] on a tap (12: the gesture guide). */
class DialogClickListener(private val dialog: AlertDialog, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
