package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of activity_ae_editor.
 */
public class ActivityAeEditorBinding extends BaseBinding {
    public ActivityAeEditorBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    public static ActivityAeEditorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return ((ActivityAeEditorBinding) bind(inflater, R.layout.activity_ae_editor, parent, attach));
    }
}
