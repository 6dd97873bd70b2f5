/*
 * Keeps references to the home layout's views: the avatar area, search, save and sort icons, the
 * story chooser, the settings button, and a tab strip paired with a custom pager. inflate passes
 * parent and attachToParent straight to the inflater and hands the LinearLayout result to the
 * private constructor. The constructor resolves every child once by id, and getRoot returns the
 * same root.
 */
package obtera.ins.fb.twitter.videodownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.obsavel.videodownload.mvvm.ui.view.CustomViewPager;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/** Binding for fragment_home: the logged-in story page's header, its tabs and their pager. */
public final class FragmentHomeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    public final RelativeLayout rlHomeAvatar;
    /**
     * This must be the project's CustomViewPager class, not just any pager. Otherwise the
     * assignment from findViewById throws ClassCastException.
     */
    public final CustomViewPager viewPagerMainActivity;
    public final TabLayout tabLayoutMainActivity;
    public final ImageView ivHomeSearch;
    public final ImageView ivHomeSave;
    public final LinearLayout llHomeChooseStory;
    public final ImageView ivHomeSort;
    public final ImageButton ibHomeSetting;

    /**
     * Every lookup searches the whole root subtree once. A view missing from the layout leaves its
     * field null, and this class does not check for it.
     */
    private FragmentHomeBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        rlHomeAvatar = rootView.findViewById(R.id.rlHomeAvatar);
        viewPagerMainActivity = rootView.findViewById(R.id.viewPagerMainActivity);
        tabLayoutMainActivity = rootView.findViewById(R.id.tabLayoutMainActivity);
        ivHomeSearch = rootView.findViewById(R.id.ivHomeSearch);
        ivHomeSave = rootView.findViewById(R.id.ivHomeSave);
        llHomeChooseStory = rootView.findViewById(R.id.llHomeChooseStory);
        ivHomeSort = rootView.findViewById(R.id.ivHomeSort);
        ibHomeSetting = rootView.findViewById(R.id.ibHomeSetting);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The cast assumes a LinearLayout is returned. The two parent arguments go to the inflater
        // unchanged.
        return new FragmentHomeBinding((LinearLayout) inflater.inflate(R.layout.fragment_home, parent, attachToParent));
    }
}
