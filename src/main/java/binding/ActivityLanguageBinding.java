/*
 * Typed access to the activity_language layout: a back icon and a list, both found by id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of activity_language.
 */
public class ActivityLanguageBinding extends BaseBinding {
    public final ImageView ivBack;
    public final RecyclerView rvLanguage;

    /**
     * Both lookups run once. An id missing from the layout leaves its field null.
     */
    public ActivityLanguageBinding(DataBindingComponent component, View root) {
        super(component, root);
        ivBack = root.findViewById(R.id.ivBack);
        rvLanguage = root.findViewById(R.id.rvLanguage);
    }

    public static ActivityLanguageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The cast needs bind to return this class for activity_language.
        return ((ActivityLanguageBinding) bind(inflater, R.layout.activity_language, parent, attach));
    }
}
