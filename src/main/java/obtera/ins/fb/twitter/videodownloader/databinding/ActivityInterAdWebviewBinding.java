/*
 * Inflates activity_inter_ad_webview and gathers its back button, title text and WebView under a
 * ConstraintLayout root. inflate checks the three children one after another and returns the
 * binding only if none is missing. A missing child ends in a NullPointerException that names that
 * view's resource. The caller gets the unattached root from getRoot.
 */
package obtera.ins.fb.twitter.videodownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obsavel.maincomponent.widget.RobotoBoldTextView;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

public final class ActivityInterAdWebviewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageButton backButton;

    @NonNull
    public final RobotoBoldTextView titleText;

    @NonNull
    public final WebView webView;

    public ActivityInterAdWebviewBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull AppCompatImageButton backButton,
                                         @NonNull RobotoBoldTextView titleText,
                                         @NonNull WebView webView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.titleText = titleText;
        this.webView = webView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInterAdWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is supplied, so the returned tree is not attached anywhere until the caller
        // adds it or sets it as content.
        View root = inflater.inflate(R.layout.activity_inter_ad_webview, null, false);
        int id;
        // Each break skips the return and reaches the throw, with id still set to the ID that
        // failed.
        missingId:
        {
            id = R.id.ibWebViewBack;
            AppCompatImageButton backButton = ViewBindings.findChildViewById(root, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.ivWebViewTop;
            // The view found under ivWebViewTop is assigned as a RobotoBoldTextView, so any other
            // view type there fails with ClassCastException.
            RobotoBoldTextView titleText = ViewBindings.findChildViewById(root, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(root, id);
            if (webView == null) {
                break missingId;
            }

            return new ActivityInterAdWebviewBinding((ConstraintLayout) root, backButton, titleText,
                    webView);
        }
        // Example: with ibWebViewBack absent, the first check breaks, and the message carries that
        // ID's resource name.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
