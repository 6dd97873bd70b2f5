/*
 * Typed access to the activity_main layout: three icons, a tab bar, a pager, a settings container
 * and two lists, all found by id.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

/**
 * Binding of activity_main.
 */
public class ActivityMainBinding extends BaseBinding {
    public final ImageView ivSearch;
    public final ImageView ivStudio;
    public final ImageView ivSetting;
    /**
     * The tab bar is looked up separately from the pager; nothing here links the two.
     */
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    public final LinearLayout llSetting;
    public final RecyclerView rvSettingVip;
    public final RecyclerView rvSetting;

    /**
     * Each of the eight lookups runs once against root. An id missing from the layout leaves its
     * field null.
     */
    public ActivityMainBinding(DataBindingComponent component, View root) {
        super(component, root);
        ivSearch = root.findViewById(R.id.ivSearch);
        ivStudio = root.findViewById(R.id.ivStudio);
        ivSetting = root.findViewById(R.id.ivSetting);
        tabLayout = root.findViewById(R.id.tabLayout);
        viewPager = root.findViewById(R.id.viewPager);
        llSetting = root.findViewById(R.id.llSetting);
        rvSettingVip = root.findViewById(R.id.rvSettingVip);
        rvSetting = root.findViewById(R.id.rvSetting);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The cast needs bind to return this class for activity_main.
        return ((ActivityMainBinding) bind(inflater, R.layout.activity_main, parent, attach));
    }
}
