// hand-written
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of activity_search.
 */
public class ActivitySearchBinding extends BaseBinding {
    public final ImageView ivBack;
    public final EditText etSearch;
    /**
     * The history area, its delete-all text and its list are separate fields, and nothing here
     * ties their visibility together.
     */
    public final LinearLayout layoutHistory;
    public final TextView tvDeleteAll;
    public final RecyclerView rvHistory;
    /**
     * Its id is fl_container, in snake case unlike the other ids, so a rename in the layout must
     * keep that spelling.
     */
    public final FrameLayout flContainer;

    /**
     * Each of the six lookups runs once from root. A missing id leaves its field null.
     */
    public ActivitySearchBinding(DataBindingComponent component, View root) {
        super(component, root);
        ivBack = root.findViewById(R.id.ivBack);
        etSearch = root.findViewById(R.id.etSearch);
        layoutHistory = root.findViewById(R.id.layoutHistory);
        tvDeleteAll = root.findViewById(R.id.tvDeleteAll);
        rvHistory = root.findViewById(R.id.rvHistory);
        flContainer = root.findViewById(R.id.fl_container);
    }

    public static ActivitySearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The cast needs bind to return this class for activity_search.
        return ((ActivitySearchBinding) bind(inflater, R.layout.activity_search, parent, attach));
    }
}
