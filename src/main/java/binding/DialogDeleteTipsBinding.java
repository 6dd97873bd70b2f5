/*
 * Holds no view references for dialog_delete_tips. The constructor defers entirely to BaseBinding,
 * and inflate returns the inflated binding cast to this type, with its views reachable via
 * getRoot().
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of dialog_delete_tips.
 */
public class DialogDeleteTipsBinding extends BaseBinding {
    public DialogDeleteTipsBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    public static DialogDeleteTipsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return ((DialogDeleteTipsBinding) bind(inflater, R.layout.dialog_delete_tips, parent, attach));
    }
}
