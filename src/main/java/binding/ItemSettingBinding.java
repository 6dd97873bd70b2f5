/*
 * Resolves three views of item_setting, a ConstraintLayout with an icon and a title, once in the
 * constructor and keeps them as final fields. inflate builds the binding through BaseBinding.bind
 * and a cast.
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
 * Binding of item_setting.
 */
public class ItemSettingBinding extends BaseBinding {
    public final ConstraintLayout layoutItem;
    public final ImageView ivIcon;
    public final TextView tvTitle;

    /**
     * No click listener or content is set here; layoutItem is exposed so callers can attach them.
     */
    public ItemSettingBinding(DataBindingComponent component, View root) {
        super(component, root);
        layoutItem = root.findViewById(R.id.layoutItem);
        ivIcon = root.findViewById(R.id.ivIcon);
        tvTitle = root.findViewById(R.id.tvTitle);
    }

    public static ItemSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return ((ItemSettingBinding) bind(inflater, R.layout.item_setting, parent, attach));
    }
}
