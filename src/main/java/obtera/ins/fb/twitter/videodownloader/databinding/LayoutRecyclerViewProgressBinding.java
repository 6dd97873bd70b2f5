/*
 * Binds a layout holding a pull-to-refresh container and a RecyclerView under a ConstraintLayout
 * root. inflate always inflates detached, attaches by hand when asked, and then calls bind. bind
 * checks both views by id and throws if either is missing, so a built binding never holds null.
 */
package obtera.ins.fb.twitter.videodownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Both views are required. Construction through bind either supplies both or throws, with no
 * partial state.
 */
public final class LayoutRecyclerViewProgressBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final SwipeRefreshLayout srlRefresh;

    @NonNull
    public final RecyclerView rvRecyclerView;


    public LayoutRecyclerViewProgressBinding(@NonNull ConstraintLayout rootView,
            @NonNull SwipeRefreshLayout srlRefresh,
            @NonNull RecyclerView rvRecyclerView) {
        this.rootView = rootView;
        this.srlRefresh = srlRefresh;
        this.rvRecyclerView = rvRecyclerView;
    }

    @NonNull
    public static LayoutRecyclerViewProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false so that the inflated root comes back and not parent. A true
        // attachToParent needs a non-null parent, since addView is called on it.
        View root = inflater.inflate(R.layout.layout_recycler_view_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRecyclerViewProgressBinding bind(@NonNull View rootView) {
        // The lookup is limited to rootView's subtree. A null result means the layout lacks this
        // id, and the message names the view.
        SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, R.id.srlRefresh);
        if (srlRefresh == null) {
            throw new NullPointerException("Missing required view with ID: srlRefresh");
        }
        RecyclerView rvRecyclerView = ViewBindings.findChildViewById(rootView, R.id.rvRecyclerView);
        if (rvRecyclerView == null) {
            throw new NullPointerException("Missing required view with ID: rvRecyclerView");
        }
        // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
        return new LayoutRecyclerViewProgressBinding((ConstraintLayout) rootView, srlRefresh, rvRecyclerView);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
