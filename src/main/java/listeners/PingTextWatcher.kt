/*
 * Acts only once an edit is finished. afterTextChanged sets the link box back to black text when
 * idx is 1. It does nothing for other idx values, or when the fragment has no context because it
 * is detached.
 */
package listeners

import android.text.Editable
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R
import com.obsavel.videodownload.mvvm.ui.fragment.UrlDownloadFragment

/** 1: an edited link is no longer marked as wrong (back to the normal text colour). */
class PingTextWatcher(private val fragment: UrlDownloadFragment, private val idx: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val context = fragment.context ?: return
        if (idx == 1) fragment.binding?.etUrlDownload?.setTextColor(ContextCompat.getColor(context, R.color.color_black))
    }
}
