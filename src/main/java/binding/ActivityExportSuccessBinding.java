/*
 * Typed access to the activity_export_success layout: the back icon, the path text and the share
 * list, each found by id.
 */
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
 * Binding of activity_export_success.
 */
public class ActivityExportSuccessBinding extends BaseBinding {
    public final ImageView ivBack;
    public final TextView tvPath;
    public final RecyclerView rvShare;

    /**
     * Views are looked up once from root. A missing id leaves its field null.
     */
    public ActivityExportSuccessBinding(DataBindingComponent component, View root) {
        super(component, root);
        ivBack = root.findViewById(R.id.ivBack);
        tvPath = root.findViewById(R.id.tvPath);
        rvShare = root.findViewById(R.id.rvShare);
    }

    public static ActivityExportSuccessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflates with activity_export_success. The cast needs bind to return this class.
        return ((ActivityExportSuccessBinding) bind(inflater, R.layout.activity_export_success, parent, attach));
    }
}
