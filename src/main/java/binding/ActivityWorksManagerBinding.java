// hand-written
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of activity_works_manager.
 */
public class ActivityWorksManagerBinding extends BaseBinding {
    /**
     * Four views of activity_works_manager, found once by id and fixed for the binding's life. An
     * id missing from the layout leaves its field null.
     */
    public final ImageView ivBack;
    public final TextView tvSelectAll;
    public final TextView tvDelete;
    public final RecyclerView rvWorks;

    public ActivityWorksManagerBinding(DataBindingComponent component, View root) {
        super(component, root);
        ivBack = root.findViewById(R.id.ivBack);
        tvSelectAll = root.findViewById(R.id.tvSelectAll);
        tvDelete = root.findViewById(R.id.tvDelete);
        rvWorks = root.findViewById(R.id.rvWorks);
    }

    /**
     * The cast holds only if DataBindingUtil returns this class for activity_works_manager;
     * otherwise it throws ClassCastException.
     */
    public static ActivityWorksManagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return ((ActivityWorksManagerBinding) bind(inflater, R.layout.activity_works_manager, parent, attach));
    }
}
