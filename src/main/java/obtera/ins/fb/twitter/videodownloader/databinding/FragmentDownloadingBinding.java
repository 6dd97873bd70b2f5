/*
 * Inflates fragment_downloading and binds its one RecyclerView, rvDownloading, under a
 * ConstraintLayout root. inflate attaches the result to parent when asked and then delegates to
 * bind. bind throws a NullPointerException naming rvDownloading if that view is absent.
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
import androidx.viewbinding.ViewBinding;

public final class FragmentDownloadingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvDownloading;

    public FragmentDownloadingBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull RecyclerView rvDownloading) {
        this.rootView = rootView;
        this.rvDownloading = rvDownloading;
    }

    @NonNull
    public static FragmentDownloadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching means the layout root, not parent, comes back. The addView
        // below does the attaching on request.
        View root = inflater.inflate(R.layout.fragment_downloading, parent, false);
        if (attachToParent) {
            // This happens before bind, so the view stays in parent even if bind then throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDownloadingBinding bind(@NonNull View rootView) {
        RecyclerView rvDownloading = ViewBindings.findChildViewById(rootView, R.id.rvDownloading);
        if (rvDownloading == null) {
            throw new NullPointerException("Missing required view with ID: rvDownloading");
        }
        // A root other than a ConstraintLayout fails this cast with ClassCastException.
        return new FragmentDownloadingBinding((ConstraintLayout) rootView, rvDownloading);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
