/*
 * Typed access to the activity_photo_crop layout; no child views are looked up.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of activity_photo_crop.
 */
public class ActivityPhotoCropBinding extends BaseBinding {
    public ActivityPhotoCropBinding(DataBindingComponent component, View root) {
        // Only passes component and root on to BaseBinding.
        super(component, root);
    }

    public static ActivityPhotoCropBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The cast needs bind to return this class for this layout.
        return ((ActivityPhotoCropBinding) bind(inflater, R.layout.activity_photo_crop, parent, attach));
    }
}
