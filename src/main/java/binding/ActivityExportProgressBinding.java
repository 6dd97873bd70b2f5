package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of activity_export_progress.
 */
public class ActivityExportProgressBinding extends BaseBinding {
    public ActivityExportProgressBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    public static ActivityExportProgressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return ((ActivityExportProgressBinding) bind(inflater, R.layout.activity_export_progress, parent, attach));
    }
}
