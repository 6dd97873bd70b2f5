/*
 * Binds dialog_deleta_all_tips with no view fields. Construction only performs BaseBinding's setup
 * and inflate casts BaseBinding.bind's result, so the dialog's content is reached from getRoot().
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of dialog_deleta_all_tips.
 */
public class DialogDeletaAllTipsBinding extends BaseBinding {
    public DialogDeletaAllTipsBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    public static DialogDeletaAllTipsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return ((DialogDeletaAllTipsBinding) bind(inflater, R.layout.dialog_deleta_all_tips, parent, attach));
    }
}
