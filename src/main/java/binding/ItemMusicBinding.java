/*
 * Holds four views of item_music found by id at construction: the ConstraintLayout clItem, an
 * icon, a name label and a plain View. inflate creates the binding via BaseBinding.bind.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of item_music.
 */
public class ItemMusicBinding extends BaseBinding {
    public final ConstraintLayout clItem;
    public final ImageView ivIcon;
    public final TextView tvName;
    /**
     * Kept as a plain View, so only generic View calls such as visibility or background changes
     * apply without a cast.
     */
    public final View vIndicator;

    public ItemMusicBinding(DataBindingComponent component, View root) {
        super(component, root);
        clItem = root.findViewById(R.id.clItem);
        ivIcon = root.findViewById(R.id.ivIcon);
        tvName = root.findViewById(R.id.tvName);
        vIndicator = root.findViewById(R.id.vIndicator);
    }

    public static ItemMusicBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return ((ItemMusicBinding) bind(inflater, R.layout.item_music, parent, attach));
    }
}
