/*
 * Looks up three views of item_template_preview, one ImageView and two TextViews, when the binding
 * is constructed and keeps them as final fields; inflate obtains the binding through
 * BaseBinding.bind.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of item_template_preview.
 */
public class ItemTemplatePreviewBinding extends BaseBinding {
    public final ImageView ivCover;
    public final TextView tvName;
    public final TextView tvAuthor;

    /**
     * Image loading and text are left to callers; this binding only finds the views. A missing id
     * gives a null field.
     */
    public ItemTemplatePreviewBinding(DataBindingComponent component, View root) {
        super(component, root);
        ivCover = root.findViewById(R.id.ivCover);
        tvName = root.findViewById(R.id.tvName);
        tvAuthor = root.findViewById(R.id.tvAuthor);
    }

    public static ItemTemplatePreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return ((ItemTemplatePreviewBinding) bind(inflater, R.layout.item_template_preview, parent, attach));
    }
}
