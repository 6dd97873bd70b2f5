/*
 * Keeps references to the login page layout's views: a WebView, a text line for its address, a
 * pull-to-refresh container, and two header controls. inflate passes its arguments to the inflater
 * and gives the LinearLayout root to the private constructor, which resolves each view once by id.
 */
package obtera.ins.fb.twitter.videodownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/** Binding for fragment_ins_login: the login page's WebView, its address line and header buttons. */
public final class FragmentInsLoginBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    public final WebView webView;
    public final TextView tvInsLoginUrl;
    public final LinearLayout llHomeChooseStory;
    public final SwipeRefreshLayout srlInsLogin;
    public final ImageButton ibHomeSetting;

    /**
     * Lookups run once, in field order. An id that is absent leaves its field null with no
     * exception, so callers must cope with a layout that lacks any of these views.
     */
    private FragmentInsLoginBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        webView = rootView.findViewById(R.id.webView);
        tvInsLoginUrl = rootView.findViewById(R.id.tvInsLoginUrl);
        llHomeChooseStory = rootView.findViewById(R.id.llHomeChooseStory);
        srlInsLogin = rootView.findViewById(R.id.srlInsLogin);
        ibHomeSetting = rootView.findViewById(R.id.ibHomeSetting);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInsLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent and attachToParent exactly as given. The result must be a
        // LinearLayout, or the cast throws.
        return new FragmentInsLoginBinding((LinearLayout) inflater.inflate(R.layout.fragment_ins_login, parent, attachToParent));
    }
}
