/*
 * Inflates the downloader's main layout and looks up its views by id once. The main content
 * (toolbar, tabs, pager) and the navigation drawer's entries go into two nested holders. Both
 * holders search the same drawer root, so an id used twice resolves to its first match, and an id
 * missing from the layout leaves its field null.
 */
package obtera.ins.fb.twitter.videodownloader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.obsavel.videodownload.mvvm.ui.view.NoScrollViewPager;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/** The downloader's main screen (layout activity_main_downloader): drawer, pager page and navigation. */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    public final DrawerLayout drawerLayoutMainActivity;
    @NonNull
    public final LayoutMain layoutMain;
    @NonNull
    public final LayoutNavigation layoutNavigation;

    private ActivityMainBinding(@NonNull DrawerLayout root) {
        drawerLayoutMainActivity = root;
        layoutMain = new LayoutMain(root);
        layoutNavigation = new LayoutNavigation(root);
    }

    @NonNull
    @Override
    public DrawerLayout getRoot() {
        // The root is the drawer itself, the view to pass to setContentView.
        return drawerLayoutMainActivity;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with a null parent and false returns the unattached layout root, which the
        // caller has to set as content. The cast throws ClassCastException unless that root is a
        // DrawerLayout.
        return new ActivityMainBinding((DrawerLayout) inflater.inflate(R.layout.activity_main_downloader, null, false));
    }

    /**
     * Looks its views up from the root passed to its constructor and keeps no reference to that
     * root.
     */
    public static final class LayoutMain {
        public final Toolbar toolBarMainActivity;
        public final TabLayout tabLayoutMainActivity;
        public final NoScrollViewPager viewPagerMainActivity;

        LayoutMain(View root) {
            toolBarMainActivity = root.findViewById(R.id.toolBarMainActivity);
            tabLayoutMainActivity = root.findViewById(R.id.tabLayoutMainActivity);
            viewPagerMainActivity = root.findViewById(R.id.viewPagerMainActivity);
        }
    }

    /**
     * The navigation entries sit in the same view tree as the main content, so these lookups use
     * the same root that LayoutMain gets.
     */
    public static final class LayoutNavigation {
        public final View viewSettingVersionRed;
        public final TextView tvNavigationInstruction;
        public final View llNavigationMoreApps;
        public final TextView tvNavigationMaxDownloadSetting;
        public final TextView tvNavigationPrivacy;
        public final TextView tvNavigationAgreement;
        public final TextView tvNavigationShareApp;
        public final TextView tvRateUs;
        public final TextView tvDisclaimer;
        public final TextView tvGoogleVip;
        public final View clVersion;
        public final TextView tvNavigationDownloadLocationPath;
        public final TextView tvVersionInfo;

        /**
         * The fields typed as plain View (viewSettingVersionRed, llNavigationMoreApps, clVersion)
         * can be any view class in the layout.
         */
        LayoutNavigation(View root) {
            viewSettingVersionRed = root.findViewById(R.id.viewSettingVersionRed);
            tvNavigationInstruction = root.findViewById(R.id.tvNavigationInstruction);
            llNavigationMoreApps = root.findViewById(R.id.llNavigationMoreApps);
            tvNavigationMaxDownloadSetting = root.findViewById(R.id.tvNavigationMaxDownloadSetting);
            tvNavigationPrivacy = root.findViewById(R.id.tvNavigationPrivacy);
            tvNavigationAgreement = root.findViewById(R.id.tvNavigationAgreement);
            tvNavigationShareApp = root.findViewById(R.id.tvNavigationShareApp);
            tvRateUs = root.findViewById(R.id.tvRateUs);
            tvDisclaimer = root.findViewById(R.id.tvDisclaimer);
            tvGoogleVip = root.findViewById(R.id.tvGoogleVip);
            clVersion = root.findViewById(R.id.clVersion);
            tvNavigationDownloadLocationPath = root.findViewById(R.id.tvNavigationDownloadLocationPath);
            tvVersionInfo = root.findViewById(R.id.tvVersionInfo);
        }
    }
}
