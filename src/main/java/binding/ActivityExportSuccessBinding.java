package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of activity_export_success.
 */
public class ActivityExportSuccessBinding extends BaseBinding {
    public ActivityExportSuccessBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    public static ActivityExportSuccessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return ((ActivityExportSuccessBinding) bind(inflater, R.layout.activity_export_success, parent, attach));
    }
}
