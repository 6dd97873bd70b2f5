package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of activity_works_manager.
 */
public class ActivityWorksManagerBinding extends BaseBinding {
    public ActivityWorksManagerBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    public static ActivityWorksManagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return ((ActivityWorksManagerBinding) bind(inflater, R.layout.activity_works_manager, parent, attach));
    }
}
