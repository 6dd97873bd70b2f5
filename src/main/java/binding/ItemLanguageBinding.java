/*
 * Looks up three views of item_language in the constructor and keeps them as final fields; inflate
 * goes through BaseBinding.bind. Nothing is bound here, so callers set text and visibility for
 * each item.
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
 * Binding of item_language.
 */
public class ItemLanguageBinding extends BaseBinding {
    public final TextView tvLanguage;
    public final ImageView ivSelected;
    /**
     * Typed as a plain View, so only generic View calls such as setVisibility apply without a
     * cast.
     */
    public final View vDivider;

    public ItemLanguageBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvLanguage = root.findViewById(R.id.tvLanguage);
        ivSelected = root.findViewById(R.id.ivSelected);
        vDivider = root.findViewById(R.id.vDivider);
    }

    public static ItemLanguageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return ((ItemLanguageBinding) bind(inflater, R.layout.item_language, parent, attach));
    }
}
