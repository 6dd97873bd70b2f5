/*
 * Implements ViewBinding without holding any views; getRoot returns null, so callers receive no
 * root view.
 */
package obtera.ins.fb.twitter.videodownloader.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class LayoutTabUrlBinding implements ViewBinding {
    @Override
    public View getRoot() {
        return null;
    }
}
