package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of item_template_preview.
 */
public class ItemTemplatePreviewBinding extends BaseBinding {
    public ItemTemplatePreviewBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    public static ItemTemplatePreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return ((ItemTemplatePreviewBinding) bind(inflater, R.layout.item_template_preview, parent, attach));
    }
}
