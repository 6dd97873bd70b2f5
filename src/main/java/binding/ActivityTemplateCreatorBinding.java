/*
 * Looks up seven views of the activity_template_creator layout once, when the binding is built,
 * and keeps them in public final fields for the screen's code to use directly. inflate hands the
 * layout id to BaseBinding.bind and casts what comes back to this class.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.appbar.AppBarLayout;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of activity_template_creator.
 */
public class ActivityTemplateCreatorBinding extends BaseBinding {
    public final AppBarLayout appBarLayout;
    public final LinearLayout layoutHeader;
    public final ImageView ivBack;
    public final ImageView ivAvatar;
    public final TextView tvCreatorName;
    public final TextView tvCreatorId;
    public final Button btnFollow;

    /**
     * Each lookup searches root and its descendants. An id absent from the inflated layout leaves
     * that field null rather than failing here.
     */
    public ActivityTemplateCreatorBinding(DataBindingComponent component, View root) {
        super(component, root);
        appBarLayout = root.findViewById(R.id.appBarLayout);
        layoutHeader = root.findViewById(R.id.layoutHeader);
        ivBack = root.findViewById(R.id.ivBack);
        ivAvatar = root.findViewById(R.id.ivAvatar);
        tvCreatorName = root.findViewById(R.id.tvCreatorName);
        tvCreatorId = root.findViewById(R.id.tvCreatorId);
        btnFollow = root.findViewById(R.id.btnFollow);
    }

    public static ActivityTemplateCreatorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return ((ActivityTemplateCreatorBinding) bind(inflater, R.layout.activity_template_creator, parent, attach));
    }
}
