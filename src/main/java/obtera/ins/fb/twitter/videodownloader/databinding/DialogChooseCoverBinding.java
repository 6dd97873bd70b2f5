/*
 * A ViewBinding without views whose getRoot throws a NullPointerException on every call instead of
 * returning.
 */
package obtera.ins.fb.twitter.videodownloader.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class DialogChooseCoverBinding implements ViewBinding {
    @Override
    public View getRoot() {
        throw new NullPointerException();
    }
}
