/*
 * Creates fragment_play and binds a TabLayout and a CustomViewPager under its ConstraintLayout
 * root. inflate builds the tree against the optional parent, adds it there when attachToParent is
 * set, and hands it to bind. bind checks tabLayoutPlayFragment first and viewPagerPlayFragment
 * second, throwing a NullPointerException with a fixed ID string for the first one missing.
 * getRoot returns the root.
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
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.obsavel.videodownload.mvvm.ui.view.CustomViewPager;

public final class FragmentPlayBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TabLayout tabLayoutPlayFragment;

    @NonNull
    public final CustomViewPager viewPagerPlayFragment;

    public FragmentPlayBinding(@NonNull ConstraintLayout rootView,
                               @NonNull TabLayout tabLayoutPlayFragment,
                               @NonNull CustomViewPager viewPagerPlayFragment) {
        this.rootView = rootView;
        this.tabLayoutPlayFragment = tabLayoutPlayFragment;
        this.viewPagerPlayFragment = viewPagerPlayFragment;
    }

    @NonNull
    public static FragmentPlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false so inflate returns this layout's root rather than parent. Attaching
        // is done separately just below.
        View root = inflater.inflate(R.layout.fragment_play, parent, false);
        if (attachToParent) {
            // The add comes before bind, so if a child is missing, the root is still attached to
            // parent when the exception is thrown.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPlayBinding bind(@NonNull View rootView) {
        TabLayout tabLayoutPlayFragment = ViewBindings.findChildViewById(rootView, R.id.tabLayoutPlayFragment);
        if (tabLayoutPlayFragment == null) {
            throw new NullPointerException("Missing required view with ID: tabLayoutPlayFragment");
        }
        CustomViewPager viewPagerPlayFragment = ViewBindings.findChildViewById(rootView, R.id.viewPagerPlayFragment);
        if (viewPagerPlayFragment == null) {
            throw new NullPointerException("Missing required view with ID: viewPagerPlayFragment");
        }
        // The root cast fails with ClassCastException if the layout's root is not a
        // ConstraintLayout.
        return new FragmentPlayBinding((ConstraintLayout) rootView, tabLayoutPlayFragment, viewPagerPlayFragment);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
