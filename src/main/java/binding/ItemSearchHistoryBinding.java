/*
 * Keeps the ConstraintLayout and TextView of item_search_history, found by id when the binding is
 * built; inflate makes the binding through BaseBinding.bind. Both fields are null if the layout
 * lacks those ids.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of item_search_history.
 */
public class ItemSearchHistoryBinding extends BaseBinding {
    public final ConstraintLayout layoutItem;
    public final TextView tvContent;

    public ItemSearchHistoryBinding(DataBindingComponent component, View root) {
        super(component, root);
        layoutItem = root.findViewById(R.id.layoutItem);
        tvContent = root.findViewById(R.id.tvContent);
    }

    /**
     * With attach false the caller decides when the root joins a parent.
     */
    public static ItemSearchHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return ((ItemSearchHistoryBinding) bind(inflater, R.layout.item_search_history, parent, attach));
    }
}
