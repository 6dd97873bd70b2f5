// hand-written
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of item_local_music.
 */
public class ItemLocalMusicBinding extends BaseBinding {
    /**
     * Three views of item_local_music, resolved by id once in the constructor below and never
     * reassigned. An id the layout does not contain yields a null field.
     */
    public final LinearLayout layoutItem;
    public final TextView tvName;
    public final TextView tvDuration;

    public ItemLocalMusicBinding(DataBindingComponent component, View root) {
        super(component, root);
        layoutItem = root.findViewById(R.id.layoutItem);
        tvName = root.findViewById(R.id.tvName);
        tvDuration = root.findViewById(R.id.tvDuration);
    }

    /**
     * BaseBinding.bind inflates item_local_music and the cast narrows it to this class. With
     * attach false the returned root is not yet in parent.
     */
    public static ItemLocalMusicBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return ((ItemLocalMusicBinding) bind(inflater, R.layout.item_local_music, parent, attach));
    }
}
