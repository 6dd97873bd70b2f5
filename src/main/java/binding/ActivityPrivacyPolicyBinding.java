/*
 * Typed access to the activity_privacy_policy layout: a toolbar, a back icon and a web view, each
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
 * Binding of activity_privacy_policy.
 */
public class ActivityPrivacyPolicyBinding extends BaseBinding {
    public final Toolbar toolbar;
    public final ImageView ivBack;
    public final WebView webView;

    /**
     * The lookups run once. findViewById gives null for an id the layout lacks, and that field
     * then stays null.
     */
    public ActivityPrivacyPolicyBinding(DataBindingComponent component, View root) {
        super(component, root);
        toolbar = root.findViewById(R.id.toolbar);
        ivBack = root.findViewById(R.id.ivBack);
        webView = root.findViewById(R.id.webView);
    }

    public static ActivityPrivacyPolicyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The cast needs bind to return this class for activity_privacy_policy.
        return ((ActivityPrivacyPolicyBinding) bind(inflater, R.layout.activity_privacy_policy, parent, attach));
    }
}
