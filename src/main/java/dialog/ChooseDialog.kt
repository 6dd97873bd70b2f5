package dialog

import android.app.Dialog
import android.content.Context

/** A dialog showing the layout [layoutId]. */
class ChooseDialog(context: Context, layoutId: Int) : Dialog(context) {
    init {
        setContentView(layoutId)
    }
}
