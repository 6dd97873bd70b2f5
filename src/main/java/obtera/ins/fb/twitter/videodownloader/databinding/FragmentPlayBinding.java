package obtera.ins.fb.twitter.videodownloader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.obsavel.videodownload.mvvm.ui.view.CustomViewPager;

/**
 * Pairs a TabLayout with the CustomViewPager under the root. The constructor stores the three
 * views as given and checks none of them for null.
 */
public final class FragmentPlayBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final CustomViewPager viewPager;

    public FragmentPlayBinding(@NonNull ConstraintLayout rootView,
                               @NonNull TabLayout tabLayout,
                               @NonNull CustomViewPager viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
