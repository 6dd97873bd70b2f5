/*
 * Keeps references to the Facebook page layout's views: a pull-to-refresh container, the WebView
 * inside it, and two header controls. inflate forwards parent and attachToParent to the inflater,
 * then passes the result, cast to LinearLayout, to the private constructor. The constructor
 * resolves each view once by id.
 */
package obtera.ins.fb.twitter.videodownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/** Binding for fragment_facebook: the Facebook page's WebView, its pull-to-refresh and header buttons. */
public final class FragmentFacebookBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    public final SwipeRefreshLayout srlFacebookFragment;
    public final WebView webViewFacebookFragment;
    public final LinearLayout llHomeChooseStory;
    public final ImageButton ibHomeSetting;

    /**
     * Each field gets its view in a single lookup. A missing id leaves that field null without any
     * error from this class.
     */
    private FragmentFacebookBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        srlFacebookFragment = rootView.findViewById(R.id.srlFacebookFragment);
        webViewFacebookFragment = rootView.findViewById(R.id.webViewFacebookFragment);
        llHomeChooseStory = rootView.findViewById(R.id.llHomeChooseStory);
        ibHomeSetting = rootView.findViewById(R.id.ibHomeSetting);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFacebookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params to the inflated root. The cast needs the returned view to
        // be a LinearLayout.
        return new FragmentFacebookBinding((LinearLayout) inflater.inflate(R.layout.fragment_facebook, parent, attachToParent));
    }
}
