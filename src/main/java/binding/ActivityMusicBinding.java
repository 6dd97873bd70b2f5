// hand-written
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of activity_music.
 */
public class ActivityMusicBinding extends BaseBinding {
    public final ImageView ivBack;
    public final TextView tvLocal;
    /**
     * A nested binding, not a view, that wraps part of this layout.
     */
    public final LayoutMusicBinding layoutMusic;

    /**
     * Looks up the back icon and the local-music text once from root.
     */
    public ActivityMusicBinding(DataBindingComponent component, View root) {
        super(component, root);
        ivBack = root.findViewById(R.id.ivBack);
        tvLocal = root.findViewById(R.id.tvLocal);
        // Wraps the view with id layoutMusic in its own binding and gives it the same component.
        layoutMusic = new LayoutMusicBinding(component, root.findViewById(R.id.layoutMusic));
    }

    public static ActivityMusicBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The cast needs bind to return this class for activity_music.
        return ((ActivityMusicBinding) bind(inflater, R.layout.activity_music, parent, attach));
    }
}
