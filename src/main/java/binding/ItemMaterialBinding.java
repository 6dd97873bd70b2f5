/*
 * Resolves five views of item_material by id when the binding is constructed, among them a
 * FrameLayout and a CardView, and exposes them as final fields. inflate produces the binding
 * through BaseBinding.bind and a cast.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.cardview.widget.CardView;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of item_material.
 */
public class ItemMaterialBinding extends BaseBinding {
    public final CardView cardView;
    public final ImageView iv;
    public final ImageView ivPro;
    public final ImageView ivHot;
    /**
     * A FrameLayout container. Whatever callers add to it stays until they remove it, because this
     * binding never clears it.
     */
    public final FrameLayout flAdContainer;

    public ItemMaterialBinding(DataBindingComponent component, View root) {
        super(component, root);
        cardView = root.findViewById(R.id.cardView);
        iv = root.findViewById(R.id.iv);
        ivPro = root.findViewById(R.id.ivPro);
        ivHot = root.findViewById(R.id.ivHot);
        flAdContainer = root.findViewById(R.id.flAdContainer);
    }

    public static ItemMaterialBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return ((ItemMaterialBinding) bind(inflater, R.layout.item_material, parent, attach));
    }
}
