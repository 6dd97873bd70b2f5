/*
 * Binds the link download layout: the link box with its delete and confirm buttons, a
 * RecyclerView, a WebView, and two floating ImageViews, all under a RelativeLayout root. inflate
 * always inflates detached, attaches by hand when asked, and then calls bind. bind resolves all
 * seven views through the generic find helper, which throws NullPointerException naming the first
 * view it cannot find. As a result, no field of a built binding is ever null.
 */
package obtera.ins.fb.twitter.videodownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/** The link tab: the link box with its delete and download buttons, the list, the parse WebView and the float advert. */
public final class FragmentUrlDownloadBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final EditText etUrlDownload;
    @NonNull
    public final Button btnSure;
    @NonNull
    public final ImageButton ibUrlDel;
    @NonNull
    public final ImageView ivHomepageFloat;
    @NonNull
    public final ImageView ivCloseFloat;
    @NonNull
    public final RecyclerView rvDownload;
    @NonNull
    public final WebView wv;

    /**
     * The constructor is public and stores its arguments without checks. Only bind guarantees that
     * every view belongs to rootView.
     */
    public FragmentUrlDownloadBinding(@NonNull RelativeLayout rootView, @NonNull EditText etUrlDownload,
                                      @NonNull Button btnSure, @NonNull ImageButton ibUrlDel,
                                      @NonNull ImageView ivHomepageFloat, @NonNull ImageView ivCloseFloat,
                                      @NonNull RecyclerView rvDownload, @NonNull WebView wv) {
        this.rootView = rootView;
        this.etUrlDownload = etUrlDownload;
        this.btnSure = btnSure;
        this.ibUrlDel = ibUrlDel;
        this.ivHomepageFloat = ivHomepageFloat;
        this.ivCloseFloat = ivCloseFloat;
        this.rvDownload = rvDownload;
        this.wv = wv;
    }

    @NonNull
    public static FragmentUrlDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false makes the inflater return the layout and not parent.
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        View root = inflater.inflate(R.layout.fragment_url_download, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * T is inferred from the parameter it is assigned to in bind, so a view whose type differs
     * from that parameter's type fails with ClassCastException at the call site. name is used only
     * in the exception message.
     */
    private static <T extends View> T find(View rootView, int id, String name) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + name);
        }
        return view;
    }

    @NonNull
    public static FragmentUrlDownloadBinding bind(@NonNull View rootView) {
        // The arguments are evaluated left to right, so a layout missing several views reports the
        // first one in this order. For example, if etUrlDownload and wv are both absent, the
        // message names etUrlDownload.
        return new FragmentUrlDownloadBinding((RelativeLayout) rootView,
                find(rootView, R.id.etUrlDownload, "etUrlDownload"),
                find(rootView, R.id.btnSure, "btnSure"),
                find(rootView, R.id.ibUrlDel, "ibUrlDel"),
                find(rootView, R.id.ivHomepageFloat, "ivHomepageFloat"),
                find(rootView, R.id.ivCloseFloat, "ivCloseFloat"),
                find(rootView, R.id.rvDownload, "rvDownload"),
                find(rootView, R.id.wv, "wv"));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
