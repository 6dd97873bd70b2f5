/*
 * Click listener that dismisses the dialog it was built with, whatever view was clicked.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.view.View

/** A dialog's "no": closes it. */
class DialogNoListener(private val context: Context, private val dialog: Dialog, private val idx: Int) : View.OnClickListener {
    override fun onClick(v: View?) = dialog.dismiss()
}
