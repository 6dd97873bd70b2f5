/*
 * Inflates activity_ins_login and collects its progress bar, toolbar, URL text and WebView into
 * one binding whose root is the layout's ConstraintLayout. inflate looks up each required child in
 * a fixed order and builds the binding only when every one is found. If one is missing, it throws
 * with the resource name of the first missing ID. getRoot returns the inflated, unattached root
 * for the caller to show.
 */
package obtera.ins.fb.twitter.videodownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obsavel.maincomponent.widget.RobotoRegularTextView;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

public final class ActivityInsLoginBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final RobotoRegularTextView urlText;

    @NonNull
    public final WebView webView;

    public ActivityInsLoginBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar,
                                   @NonNull RobotoRegularTextView urlText,
                                   @NonNull WebView webView) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.urlText = urlText;
        this.webView = webView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInsLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, LayoutInflater builds no layout params for the root, so sizing is
        // decided when the caller attaches the view.
        View root = inflater.inflate(R.layout.activity_ins_login, null, false);
        // id always holds the last ID looked up, so after a break it names the view that was not
        // found.
        int id;
        // Any break leaves this block before the return and falls through to the throw below.
        missingId:
        {
            id = R.id.pbInsLogin;
            ProgressBar progressBar = ViewBindings.findChildViewById(root, id);
            if (progressBar == null) {
                break missingId;
            }

            // A missing rlInsLoginUrl stops inflate in the same way as a missing view that the
            // binding keeps.
            id = R.id.rlInsLoginUrl;
            RelativeLayout rlInsLoginUrl = ViewBindings.findChildViewById(root, id);
            if (rlInsLoginUrl == null) {
                break missingId;
            }

            id = R.id.toolBariInsLoginTop;
            Toolbar toolbar = ViewBindings.findChildViewById(root, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvInsLoginUrl;
            RobotoRegularTextView urlText = ViewBindings.findChildViewById(root, id);
            if (urlText == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(root, id);
            if (webView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new ActivityInsLoginBinding((ConstraintLayout) root, progressBar, toolbar,
                    urlText, webView);
        }
        // Example: if tvInsLoginUrl is absent, id equals R.id.tvInsLoginUrl and the message ends
        // with its full resource name, in the form package:id/tvInsLoginUrl.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
