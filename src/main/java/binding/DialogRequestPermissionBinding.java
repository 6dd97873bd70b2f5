/*
 * Wraps dialog_request_permission without keeping any view. BaseBinding's constructor does all the
 * setup and inflate casts the binding made by BaseBinding.bind, so code finds views under
 * getRoot() itself.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of dialog_request_permission.
 */
public class DialogRequestPermissionBinding extends BaseBinding {
    public DialogRequestPermissionBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    public static DialogRequestPermissionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return ((DialogRequestPermissionBinding) bind(inflater, R.layout.dialog_request_permission, parent, attach));
    }
}
