/*
 * Holds a RecyclerView and a Toolbar under a ConstraintLayout root as one ViewBinding, and getRoot
 * returns that root. No inflate or bind method exists here, so the three views must be found
 * elsewhere and passed to the constructor.
 */
package obtera.ins.fb.twitter.videodownloader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityMoreAppsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    public ActivityMoreAppsBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull RecyclerView recyclerView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
