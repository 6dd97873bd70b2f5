package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of activity_search.
 */
public class ActivitySearchBinding extends BaseBinding {
    public ActivitySearchBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    public static ActivitySearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return ((ActivitySearchBinding) bind(inflater, R.layout.activity_search, parent, attach));
    }
}
