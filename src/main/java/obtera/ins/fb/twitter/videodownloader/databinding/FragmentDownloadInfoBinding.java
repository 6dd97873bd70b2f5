package obtera.ins.fb.twitter.videodownloader.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds a TabLayout and a FrameLayout container under the ConstraintLayout root. The views come
 * ready-made through the constructor, which keeps them unchanged.
 */
public final class FragmentDownloadInfoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final TabLayout tabLayout;

    public FragmentDownloadInfoBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull FrameLayout container,
                                       @NonNull TabLayout tabLayout) {
        this.rootView = rootView;
        this.container = container;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
