/*
 * Binds layout_setting without any view field. The constructor only runs BaseBinding's setup and
 * inflate casts the binding from BaseBinding.bind, so content is found under getRoot().
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of layout_setting.
 */
public class LayoutSettingBinding extends BaseBinding {
    public LayoutSettingBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    public static LayoutSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return ((LayoutSettingBinding) bind(inflater, R.layout.layout_setting, parent, attach));
    }
}
