/*
 * Binds the browser layout, which holds two WebViews under a FrameLayout root. inflate always
 * inflates detached, attaches by hand if asked, and then runs bind. bind resolves both WebViews by
 * id and throws at once if either is missing, so a constructed binding never holds a null view.
 */
package obtera.ins.fb.twitter.videodownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/** The browser page: the WebView shown and the hidden one that parses pasted links. */
public final class FragmentBrowserBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final WebView webViewBrowserFragment;

    @NonNull
    public final WebView webViewBrowserFragmentAnalysis;

    /**
     * The constructor is public and trusts its arguments. Going through bind is what ensures both
     * views came from rootView.
     */
    public FragmentBrowserBinding(@NonNull FrameLayout rootView, @NonNull WebView webViewBrowserFragment,
                                  @NonNull WebView webViewBrowserFragmentAnalysis) {
        this.rootView = rootView;
        this.webViewBrowserFragment = webViewBrowserFragment;
        this.webViewBrowserFragmentAnalysis = webViewBrowserFragmentAnalysis;
    }

    @NonNull
    public static FragmentBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach set to false so that the inflater returns the layout
        // itself and not parent. When attachToParent is true, parent must be non-null, because
        // addView is called on it directly.
        View root = inflater.inflate(R.layout.fragment_browser, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBrowserBinding bind(@NonNull View rootView) {
        // findChildViewById searches only rootView's subtree. A null result means the layout has
        // no view with this id.
        WebView webViewBrowserFragment = ViewBindings.findChildViewById(rootView, R.id.webViewBrowserFragment);
        if (webViewBrowserFragment == null) {
            throw new NullPointerException("Missing required view with ID: webViewBrowserFragment");
        }
        WebView webViewBrowserFragmentAnalysis = ViewBindings.findChildViewById(rootView, R.id.webViewBrowserFragmentAnalysis);
        if (webViewBrowserFragmentAnalysis == null) {
            throw new NullPointerException("Missing required view with ID: webViewBrowserFragmentAnalysis");
        }
        // The cast assumes the layout's root is a FrameLayout. Any other root type throws
        // ClassCastException here.
        return new FragmentBrowserBinding((FrameLayout) rootView, webViewBrowserFragment, webViewBrowserFragmentAnalysis);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
