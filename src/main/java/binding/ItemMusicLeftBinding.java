/*
 * Binds item_music_left with no stored views. Only BaseBinding's constructor runs, and inflate
 * returns the cast result of BaseBinding.bind, leaving callers to reach the row through getRoot().
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of item_music_left.
 */
public class ItemMusicLeftBinding extends BaseBinding {
    public ItemMusicLeftBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    public static ItemMusicLeftBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return ((ItemMusicLeftBinding) bind(inflater, R.layout.item_music_left, parent, attach));
    }
}
