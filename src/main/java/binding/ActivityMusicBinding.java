package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of activity_music.
 */
public class ActivityMusicBinding extends BaseBinding {
    public ActivityMusicBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    public static ActivityMusicBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return ((ActivityMusicBinding) bind(inflater, R.layout.activity_music, parent, attach));
    }
}
