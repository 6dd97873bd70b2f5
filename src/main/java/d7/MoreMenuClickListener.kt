/*
 * Routes a more-menu row's click to the popup listener: id 0 calls onShare, and any other id calls
 * onSubtitle.
 */
package d7

import android.view.View
import v2.MorePopupListener

/** More-menu rows: 0 share, 1 subtitle. */
class MoreMenuClickListener(private val listener: MorePopupListener, private val id: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (id == 0) listener.onShare() else listener.onSubtitle()
    }
}
