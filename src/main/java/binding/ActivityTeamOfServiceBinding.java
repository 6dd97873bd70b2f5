/*
 * Typed access to the activity_team_of_service layout: a toolbar, a back icon and a web view, each
 * found by id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import androidx.appcompat.widget.Toolbar;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of activity_team_of_service.
 */
public class ActivityTeamOfServiceBinding extends BaseBinding {
    public final Toolbar toolbar;
    public final ImageView ivBack;
    public final WebView webView;

    /**
     * The lookups run once, after BaseBinding gets root. A missing id leaves its field null.
     */
    public ActivityTeamOfServiceBinding(DataBindingComponent component, View root) {
        super(component, root);
        toolbar = root.findViewById(R.id.toolbar);
        ivBack = root.findViewById(R.id.ivBack);
        webView = root.findViewById(R.id.webView);
    }

    public static ActivityTeamOfServiceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The cast needs bind to return this class for activity_team_of_service.
        return ((ActivityTeamOfServiceBinding) bind(inflater, R.layout.activity_team_of_service, parent, attach));
    }
}
