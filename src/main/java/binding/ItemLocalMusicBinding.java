package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of item_local_music.
 */
public class ItemLocalMusicBinding extends BaseBinding {
    public ItemLocalMusicBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    public static ItemLocalMusicBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return ((ItemLocalMusicBinding) bind(inflater, R.layout.item_local_music, parent, attach));
    }
}
