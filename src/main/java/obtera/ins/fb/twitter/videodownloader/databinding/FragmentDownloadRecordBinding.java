/*
 * Builds the fragment_download_record view tree and binds its SwipeRefreshLayout and RecyclerView
 * under a ConstraintLayout root. inflate adds the inflated root to the parent when asked, then
 * bind looks up both views; bind can also wrap a tree inflated by other code. The first missing
 * ID, checking srlHistory before rvHistory, ends in a NullPointerException.
 */
package obtera.ins.fb.twitter.videodownloader.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentDownloadRecordBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvHistory;

    @NonNull
    public final SwipeRefreshLayout srlHistory;

    public FragmentDownloadRecordBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull RecyclerView rvHistory,
                                         @NonNull SwipeRefreshLayout srlHistory) {
        this.rootView = rootView;
        this.rvHistory = rvHistory;
        this.srlHistory = srlHistory;
    }

    @NonNull
    public static FragmentDownloadRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so the returned view is this layout's root. Attaching is then done by
        // addView, and only when requested.
        View root = inflater.inflate(R.layout.fragment_download_record, parent, false);
        if (attachToParent) {
            // The view is added before bind runs, so a failed lookup leaves it already inside
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDownloadRecordBinding bind(@NonNull View rootView) {
        SwipeRefreshLayout srlHistory = ViewBindings.findChildViewById(rootView, R.id.srlHistory);
        if (srlHistory == null) {
            throw new NullPointerException("Missing required view with ID: srlHistory");
        }
        RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, R.id.rvHistory);
        if (rvHistory == null) {
            throw new NullPointerException("Missing required view with ID: rvHistory");
        }
        // The constructor takes rvHistory before srlHistory, the reverse of the lookup order
        // above.
        return new FragmentDownloadRecordBinding((ConstraintLayout) rootView, rvHistory, srlHistory);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
