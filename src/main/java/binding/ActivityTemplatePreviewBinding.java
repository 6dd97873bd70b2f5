/*
 * Holds the four views of activity_template_preview that code touches, found by id in the
 * constructor and never reassigned. The rest of the layout can be reached only through the root.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of activity_template_preview.
 */
public class ActivityTemplatePreviewBinding extends BaseBinding {
    public final ImageView ivBack;
    public final ViewPager2 viewPager;
    public final ImageView ivCollect;
    public final Button btnUse;

    public ActivityTemplatePreviewBinding(DataBindingComponent component, View root) {
        super(component, root);
        ivBack = root.findViewById(R.id.ivBack);
        viewPager = root.findViewById(R.id.viewPager);
        ivCollect = root.findViewById(R.id.ivCollect);
        btnUse = root.findViewById(R.id.btnUse);
    }

    /**
     * With attach false the parent only supplies layout parameters for the root; with attach true
     * the root is also added to it.
     */
    public static ActivityTemplatePreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return ((ActivityTemplatePreviewBinding) bind(inflater, R.layout.activity_template_preview, parent, attach));
    }
}
