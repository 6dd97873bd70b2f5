/*
 * Keeps the single TextView of item_setting_vip, looked up by id at construction and never
 * reassigned. inflate returns the binding created by BaseBinding.bind, cast to this class, and
 * leaves the text for callers.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of item_setting_vip.
 */
public class ItemSettingVipBinding extends BaseBinding {
    public final TextView tvTitle;

    public ItemSettingVipBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvTitle = root.findViewById(R.id.tvTitle);
    }

    public static ItemSettingVipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return ((ItemSettingVipBinding) bind(inflater, R.layout.item_setting_vip, parent, attach));
    }
}
