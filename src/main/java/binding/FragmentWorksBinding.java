package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of fragment_works.
 */
public class FragmentWorksBinding extends BaseBinding {
    public FragmentWorksBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    public static FragmentWorksBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return ((FragmentWorksBinding) bind(inflater, R.layout.fragment_works, parent, attach));
    }
}
