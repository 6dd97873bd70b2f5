package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of activity_local_music.
 */
public class ActivityLocalMusicBinding extends BaseBinding {
    public ActivityLocalMusicBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    public static ActivityLocalMusicBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return ((ActivityLocalMusicBinding) bind(inflater, R.layout.activity_local_music, parent, attach));
    }
}
