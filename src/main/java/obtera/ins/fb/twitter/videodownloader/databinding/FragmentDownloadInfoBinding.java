/*
 * Creates and binds the fragment_download_info view tree. inflate builds it against the optional
 * parent, adds it to that parent when attachToParent is true, then passes it to bind. bind finds
 * the TabLayout and the FrameLayout below the root, checking the tab layout first. It throws a
 * NullPointerException with a fixed ID string for whichever is missing first. getRoot returns the
 * ConstraintLayout root.
 */
package obtera.ins.fb.twitter.videodownloader.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds a TabLayout and a FrameLayout fLDownloadInfoChild under the ConstraintLayout root. The views come
 * ready-made through the constructor, which keeps them unchanged.
 */
public final class FragmentDownloadInfoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout fLDownloadInfoChild;

    @NonNull
    public final TabLayout tbLDownloadInfo;

    public FragmentDownloadInfoBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull FrameLayout fLDownloadInfoChild,
                                       @NonNull TabLayout tbLDownloadInfo) {
        this.rootView = rootView;
        this.fLDownloadInfoChild = fLDownloadInfoChild;
        this.tbLDownloadInfo = tbLDownloadInfo;
    }

    @NonNull
    public static FragmentDownloadInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value as the layout's own root. With true, LayoutInflater
        // would return parent instead, and bind would search the wrong tree.
        View root = inflater.inflate(R.layout.fragment_download_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDownloadInfoBinding bind(@NonNull View rootView) {
        // Example: if both children are absent, only tbLDownloadInfo is reported, because it is
        // checked first.
        TabLayout tbLDownloadInfo = ViewBindings.findChildViewById(rootView, R.id.tbLDownloadInfo);
        if (tbLDownloadInfo == null) {
            throw new NullPointerException("Missing required view with ID: tbLDownloadInfo");
        }
        FrameLayout fLDownloadInfoChild = ViewBindings.findChildViewById(rootView, R.id.fLDownloadInfoChild);
        if (fLDownloadInfoChild == null) {
            throw new NullPointerException("Missing required view with ID: fLDownloadInfoChild");
        }
        return new FragmentDownloadInfoBinding((ConstraintLayout) rootView, fLDownloadInfoChild, tbLDownloadInfo);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
