/*
 * Inflates fragment_account without attaching it and binds its single RecyclerView under a
 * ConstraintLayout root. inflate looks up rvRecyclerView and throws with its resource name if it
 * is absent. Otherwise it returns the binding, whose getRoot gives the inflated root.
 */
package obtera.ins.fb.twitter.videodownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

public final class FragmentAccountBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    public FragmentAccountBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent) {
        // parent may be null. When it is given, it only supplies layout params for the root,
        // because attach is false and the caller adds the view itself.
        View root = inflater.inflate(R.layout.fragment_account, parent, false);
        int id = R.id.rvRecyclerView;
        RecyclerView rvRecyclerView = ViewBindings.findChildViewById(root, id);
        if (rvRecyclerView == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // A ClassCastException arises here if the layout root is not a ConstraintLayout.
        return new FragmentAccountBinding((ConstraintLayout) root, rvRecyclerView);
    }
}
