/*
 * Implements ViewBinding without fields, and getRoot returns null on each call.
 */
package obtera.ins.fb.twitter.videodownloader.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class DialogSettingMaxTaskBinding implements ViewBinding {
    @Override
    public View getRoot() {
        return null;
    }
}
