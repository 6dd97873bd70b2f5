/*
 * Sets up, on a later run, a listener that adds the system-bar sizes to the view's own starting
 * padding on the sides the mode picks.
 */
package d7

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Pads [view] for the system bars: mode 1 the top, 2 top and bottom, 3 the bottom. */
class InsetApplier(private val view: View, private val mode: Int) : Runnable {
    override fun run() {
        // The starting paddings are captured once, so each inset pass adds the bar size to them
        // rather than to padding that was already raised.
        val top = view.paddingTop
        val bottom = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(
                v.paddingLeft,
                if (mode != 3) top + bars.top else top,
                v.paddingRight,
                if (mode != 1) bottom + bars.bottom else bottom
            )
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
        // Requests a pass now, so the padding applies without waiting for the next insets change.
        ViewCompat.requestApplyInsets(view)
    }
}
