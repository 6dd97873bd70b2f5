/*
 * Keeps direct references to the views of the user detail layout: name labels, avatar, three
 * header buttons, and the tab strip with its pager. inflate creates the layout without a parent
 * and hands the LinearLayout root to the private constructor, which resolves every child once by
 * id. Callers reach the views through the public final fields, and getRoot gives the view to set
 * as the screen's content.
 */
package obtera.ins.fb.twitter.videodownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.obsavel.videodownload.mvvm.ui.view.CustomViewPager;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/** Binding for activity_user_detail: the profile header, its tabs and their pager. */
public final class ActivityUserDetailBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    public final TextView tvUserDetailFullName;
    public final TextView tvUserDetailUserName;
    public final ImageView ivUserDetailAvatar;
    public final ImageButton ibUserDetailBack;
    public final ImageButton ibUserDetailDownload;
    public final ImageButton ibUserDetailChoose;
    /**
     * The pager uses the project's CustomViewPager type rather than the stock ViewPager. Its id
     * must point to a view of that class, or the assignment fails with ClassCastException.
     */
    public final CustomViewPager viewPagerUserDetailActivity;
    public final TabLayout tabLayoutUserDetailActivity;

    /**
     * Lookups are done once, at construction. A view absent from the layout leaves its field null,
     * and no check here catches it, so callers meet the null only when they use the field.
     */
    private ActivityUserDetailBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        tvUserDetailFullName = rootView.findViewById(R.id.tvUserDetailFullName);
        tvUserDetailUserName = rootView.findViewById(R.id.tvUserDetailUserName);
        ivUserDetailAvatar = rootView.findViewById(R.id.ivUserDetailAvatar);
        ibUserDetailBack = rootView.findViewById(R.id.ibUserDetailBack);
        ibUserDetailDownload = rootView.findViewById(R.id.ibUserDetailDownload);
        ibUserDetailChoose = rootView.findViewById(R.id.ibUserDetailChoose);
        viewPagerUserDetailActivity = rootView.findViewById(R.id.viewPagerUserDetailActivity);
        tabLayoutUserDetailActivity = rootView.findViewById(R.id.tabLayoutUserDetailActivity);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUserDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // The parent argument is null and attach is false, so the returned root is the freshly
        // inflated layout, detached, and ready to become an activity's content view.
        return new ActivityUserDetailBinding((LinearLayout) inflater.inflate(R.layout.activity_user_detail, null, false));
    }
}
