/*
 * Keeps references to the user tray layout's views: a pull-to-refresh container, an upper and a
 * lower RecyclerView, and an included download section, all under a RelativeLayout. inflate
 * forwards its arguments to the inflater and hands the result to the private constructor, which
 * resolves each view once by id.
 */
package obtera.ins.fb.twitter.videodownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/** Binding for fragment_user_tray: a profile's highlight row over its story grid, and the download bar. */
public final class FragmentUserTrayBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;
    public final SwipeRefreshLayout srlRefresh;
    public final RecyclerView rvRecyclerViewTop;
    public final RecyclerView rvRecyclerView;
    public final LayoutDownloadBinding layoutDownload;

    /**
     * A view missing from the layout leaves its field null, with no check here.
     */
    private FragmentUserTrayBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
        srlRefresh = rootView.findViewById(R.id.srlRefresh);
        rvRecyclerViewTop = rootView.findViewById(R.id.rvRecyclerViewTop);
        rvRecyclerView = rootView.findViewById(R.id.rvRecyclerView);
        // The included download section gets its own binding, so its inner views are reached
        // through layoutDownload.
        layoutDownload = LayoutDownloadBinding.bind(rootView.findViewById(R.id.layoutDownload));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUserTrayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The cast requires the inflater to return a RelativeLayout.
        return new FragmentUserTrayBinding((RelativeLayout) inflater.inflate(R.layout.fragment_user_tray, parent, attachToParent));
    }
}
