/*
 * Typed access to the activity_about layout; no child views are looked up.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of activity_about.
 */
public class ActivityAboutBinding extends BaseBinding {
    public ActivityAboutBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    public static ActivityAboutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflates through bind with this layout id. The cast holds only if bind returns this
        // class for activity_about.
        return ((ActivityAboutBinding) bind(inflater, R.layout.activity_about, parent, attach));
    }
}
