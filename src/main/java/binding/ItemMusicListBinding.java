/*
 * Finds seven views of item_music_list once, in the constructor, and keeps them as final fields;
 * inflate returns the binding made by BaseBinding.bind. The binding sets no content or visibility,
 * so callers drive every state these views show.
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
 * Binding of item_music_list.
 */
public class ItemMusicListBinding extends BaseBinding {
    public final ConstraintLayout layoutItem;
    public final ImageView ivIcon;
    public final TextView tvName;
    public final ImageView ivPro;
    public final TextView tvProgress;
    public final ImageView ivDownload;
    public final View viewSelected;

    /**
     * Each lookup runs once per binding. A binding reused for another item keeps the same view
     * objects, and only their content needs updating.
     */
    public ItemMusicListBinding(DataBindingComponent component, View root) {
        super(component, root);
        layoutItem = root.findViewById(R.id.layoutItem);
        ivIcon = root.findViewById(R.id.ivIcon);
        tvName = root.findViewById(R.id.tvName);
        ivPro = root.findViewById(R.id.ivPro);
        tvProgress = root.findViewById(R.id.tvProgress);
        ivDownload = root.findViewById(R.id.ivDownload);
        viewSelected = root.findViewById(R.id.viewSelected);
    }

    public static ItemMusicListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return ((ItemMusicListBinding) bind(inflater, R.layout.item_music_list, parent, attach));
    }
}
