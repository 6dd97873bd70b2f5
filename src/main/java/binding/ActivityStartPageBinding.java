/*
 * Typed access to the activity_start_page layout, exposing only the app-name text.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of activity_start_page.
 */
public class ActivityStartPageBinding extends BaseBinding {
    public final TextView tvAppName;

    /**
     * The one lookup runs once from root and gives null if the layout lacks that id.
     */
    public ActivityStartPageBinding(DataBindingComponent component, View root) {
        super(component, root);
        tvAppName = root.findViewById(R.id.tvAppName);
    }

    public static ActivityStartPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The cast needs bind to return this class for activity_start_page.
        return ((ActivityStartPageBinding) bind(inflater, R.layout.activity_start_page, parent, attach));
    }
}
