// hand-written
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of layout_music.
 */
public class LayoutMusicBinding extends BaseBinding {
    /**
     * Two separate RecyclerViews of layout_music, each found by its own id. This binding gives
     * neither one an adapter or a layout manager, so callers must set both up before items can
     * show.
     */
    public final RecyclerView rvType;
    public final RecyclerView rvMusic;

    public LayoutMusicBinding(DataBindingComponent component, View root) {
        super(component, root);
        rvType = root.findViewById(R.id.rvType);
        rvMusic = root.findViewById(R.id.rvMusic);
    }

    /**
     * Returns the layout_music binding made by BaseBinding.bind, narrowed to this class by the
     * cast.
     */
    public static LayoutMusicBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return ((LayoutMusicBinding) bind(inflater, R.layout.layout_music, parent, attach));
    }
}
