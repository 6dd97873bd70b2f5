/*
 * Finds a CardView, an ImageView and a CompoundButton in item_works once, at construction, and
 * exposes them as final fields; inflate builds the binding through BaseBinding.bind.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import androidx.cardview.widget.CardView;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of item_works.
 */
public class ItemWorksBinding extends BaseBinding {
    public final CardView cardView;
    public final ImageView ivIcon;
    /**
     * Typed as CompoundButton, so the layout may use any checkable subclass there; isChecked and
     * setChecked work the same on each.
     */
    public final CompoundButton checkBox;

    public ItemWorksBinding(DataBindingComponent component, View root) {
        super(component, root);
        cardView = root.findViewById(R.id.cardView);
        ivIcon = root.findViewById(R.id.ivIcon);
        checkBox = root.findViewById(R.id.checkBox);
    }

    public static ItemWorksBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return ((ItemWorksBinding) bind(inflater, R.layout.item_works, parent, attach));
    }
}
