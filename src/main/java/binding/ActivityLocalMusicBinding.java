// hand-written
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of activity_local_music.
 */
public class ActivityLocalMusicBinding extends BaseBinding {
    /**
     * The back icon, search input and music list of activity_local_music, each set once in the
     * constructor.
     */
    public final ImageView ivBack;
    public final EditText etSearch;
    public final RecyclerView rvMusic;

    /**
     * Looks up each view by id after BaseBinding receives root. findViewById gives null when the
     * layout lacks an id.
     */
    public ActivityLocalMusicBinding(DataBindingComponent component, View root) {
        super(component, root);
        ivBack = root.findViewById(R.id.ivBack);
        etSearch = root.findViewById(R.id.etSearch);
        rvMusic = root.findViewById(R.id.rvMusic);
    }

    public static ActivityLocalMusicBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The cast needs bind to return this class for activity_local_music.
        return ((ActivityLocalMusicBinding) bind(inflater, R.layout.activity_local_music, parent, attach));
    }
}
