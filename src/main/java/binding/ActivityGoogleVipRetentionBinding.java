/*
 * Typed access to the activity_google_vip_retention layout; no child views are looked up.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of activity_google_vip_retention.
 */
public class ActivityGoogleVipRetentionBinding extends BaseBinding {
    public ActivityGoogleVipRetentionBinding(DataBindingComponent component, View root) {
        // Only passes component and root on to BaseBinding.
        super(component, root);
    }

    public static ActivityGoogleVipRetentionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The cast needs bind to return this class for this layout.
        return ((ActivityGoogleVipRetentionBinding) bind(inflater, R.layout.activity_google_vip_retention, parent, attach));
    }
}
