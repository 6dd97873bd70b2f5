/*
 * Finds five views of activity_works once, in the constructor, and keeps them as final fields;
 * inflate builds the binding through BaseBinding.bind.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import androidx.appcompat.widget.Toolbar;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of activity_works.
 */
public class ActivityWorksBinding extends BaseBinding {
    public final Toolbar toolbar;
    public final ImageView ivBack;
    /**
     * Both fields are CheckedTextView, so each carries its own checked flag. Setting one does not
     * clear the other, so callers must clear it if only one may be checked.
     */
    public final CheckedTextView tvWorks;
    public final CheckedTextView tvFavorites;
    public final ImageView ivSelect;

    public ActivityWorksBinding(DataBindingComponent component, View root) {
        super(component, root);
        toolbar = root.findViewById(R.id.toolbar);
        ivBack = root.findViewById(R.id.ivBack);
        tvWorks = root.findViewById(R.id.tvWorks);
        tvFavorites = root.findViewById(R.id.tvFavorites);
        ivSelect = root.findViewById(R.id.ivSelect);
    }

    public static ActivityWorksBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return ((ActivityWorksBinding) bind(inflater, R.layout.activity_works, parent, attach));
    }
}
