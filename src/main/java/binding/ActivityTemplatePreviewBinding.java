package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of activity_template_preview.
 */
public class ActivityTemplatePreviewBinding extends BaseBinding {
    public ActivityTemplatePreviewBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    public static ActivityTemplatePreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return ((ActivityTemplatePreviewBinding) bind(inflater, R.layout.activity_template_preview, parent, attach));
    }
}
