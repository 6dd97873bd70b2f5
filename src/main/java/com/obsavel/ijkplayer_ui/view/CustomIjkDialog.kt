/*
 * Dialog that inflates the given layout and stretches its window to full width, using either the
 * CustomIjkDialog style or one the caller supplies; dismissing it first hides the soft keyboard
 * when a text view holds focus.
 */
package com.obsavel.ijkplayer_ui.view

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R

class CustomIjkDialog : Dialog {
    constructor(
        context: Context,
        layoutId: Int
    ) : super(
        context,
        R.style.CustomIjkDialog
    ) {
        setContentView(layoutId)
        window!!.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
    }

    constructor(
        context: Context,
        layoutId: Int,
        style: Int
    ) : super(context, style) {
        setContentView(layoutId)
        window!!.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun dismiss() {
        // EditText is a TextView, so this covers focused input fields; when any other type of view
        // has focus, the keyboard is left alone.
        if (currentFocus is TextView) {
            val imm =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(
                (currentFocus as TextView).windowToken, 0
            )
        }
        super.dismiss()
    }
}
